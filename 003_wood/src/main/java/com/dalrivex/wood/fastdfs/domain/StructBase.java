/*
 * Base for fixed-layout structures in protocol replies: a subclass describes each field by a
 * FieldInfo offset and size and implements setFields, using these helpers to decode relative to
 * the structure's start offset.
 */
package com.dalrivex.wood.fastdfs.domain;

/**
 * 协议应答中定长结构体的基类：各字段按FieldInfo（偏移、长度）解码，数值为8字节大端
 */
public abstract class StructBase {

    /**
     * 字段在结构体中的名称、偏移与长度
     */
    public static class FieldInfo {
        protected String name;
        protected int offset;
        protected int size;

        public FieldInfo(String name, int offset, int size) {
            this.name = name;
            this.offset = offset;
            this.size = size;
        }

        public String getName() {
            return this.name;
        }

        public int getOffset() {
            return this.offset;
        }

        public int getSize() {
            return this.size;
        }
    }

    /**
     * 从bs的offset处解码本结构体的各字段
     */
    public abstract void setFields(byte[] bs, int offset);

    protected String stringValue(byte[] bs, int offset, FieldInfo field) {
        return ProtoCommon.buffString(bs, offset + field.offset, field.size);
    }

    protected long longValue(byte[] bs, int offset, FieldInfo field) {
        return ProtoCommon.buff2long(bs, offset + field.offset);
    }

    protected int intValue(byte[] bs, int offset, FieldInfo field) {
        // Reads the full 8 bytes and keeps only the low 32 bits of the result.
        return (int) ProtoCommon.buff2long(bs, offset + field.offset);
    }
}
