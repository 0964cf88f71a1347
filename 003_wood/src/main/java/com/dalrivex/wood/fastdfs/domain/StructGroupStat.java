/*
 * Decodes one fixed-size binary group-statistics record into typed fields. A static initializer
 * builds the field layout once, when the class loads. Each FieldInfo holds a name, a byte offset
 * and a length, and a running offset lays the fields end to end, so its final value becomes the
 * record size. setFields then reads every field out of a byte array through the StructBase
 * helpers, passing the record's start offset and the shared layout, and the getters expose the
 * results. The layout is static and shared by all instances; only the decoded values belong to
 * each object.
 */
package com.dalrivex.wood.fastdfs.domain;

public class StructGroupStat extends StructBase {
    /**
     * Positions in fieldsArray; each must match the slot filled in the static block and stay below
     * the array length of 12.
     */
    protected static final int        FIELD_INDEX_GROUP_NAME = 0;
    protected static final int        FIELD_INDEX_TOTAL_MB = 1;
    protected static final int        FIELD_INDEX_FREE_MB = 2;
    protected static final int        FIELD_INDEX_TRUNK_FREE_MB = 3;
    protected static final int        FIELD_INDEX_STORAGE_COUNT = 4;
    protected static final int        FIELD_INDEX_STORAGE_PORT = 5;
    protected static final int        FIELD_INDEX_STORAGE_HTTP_PORT = 6;
    protected static final int        FIELD_INDEX_ACTIVE_COUNT = 7;
    protected static final int        FIELD_INDEX_CURRENT_WRITE_SERVER = 8;
    protected static final int        FIELD_INDEX_STORE_PATH_COUNT = 9;
    protected static final int        FIELD_INDEX_SUBDIR_COUNT_PER_PATH = 10;
    protected static final int        FIELD_INDEX_CURRENT_TRUNK_FILE_ID = 11;

    /**
     * Byte length of one record, 105 once the static block finishes: 17 bytes for the name plus 11
     * fields of 8 bytes each.
     */
    protected static int              fieldsTotalSize;
    /**
     * Layout descriptors indexed by the FIELD_INDEX constants; adding a field means growing this
     * array as well as adding a constant and an entry in the static block.
     */
    protected static StructBase.FieldInfo[]

	fieldsArray = new StructBase.FieldInfo[12];

    static {
        // Running byte offset: each entry is created at the current value and the offset then
        // advances by that entry's length, so entries must be added in record order.
        int offset = 0;
        fieldsArray[FIELD_INDEX_GROUP_NAME] = new StructBase.FieldInfo(
                "groupName", offset, 17);
        offset += 17;

        // totalMB starts at 17, right after the 17-byte name; each following 8-byte field starts 8
        // bytes later, ending with currentTrunkFileId at 97.
        fieldsArray[FIELD_INDEX_TOTAL_MB] = new StructBase.FieldInfo(
                "totalMB", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_FREE_MB] = new StructBase.FieldInfo("freeMB",
                offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_TRUNK_FREE_MB] = new StructBase.FieldInfo(
                "trunkFreeMB", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_STORAGE_COUNT] = new StructBase.FieldInfo(
                "storageCount", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_STORAGE_PORT] = new StructBase.FieldInfo(
                "storagePort", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_STORAGE_HTTP_PORT] = new StructBase.FieldInfo(
                "storageHttpPort", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_ACTIVE_COUNT] = new StructBase.FieldInfo(
                "activeCount", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_CURRENT_WRITE_SERVER] = new StructBase.FieldInfo(
                "currentWriteServer", offset,
                8);
        offset += 8;

        fieldsArray[FIELD_INDEX_STORE_PATH_COUNT] = new StructBase.FieldInfo(
                "storePathCount", offset, 8);
        offset += 8;

        fieldsArray[FIELD_INDEX_SUBDIR_COUNT_PER_PATH] = new StructBase.FieldInfo(
                "subdirCountPerPath", offset,
                8);
        offset += 8;

        fieldsArray[FIELD_INDEX_CURRENT_TRUNK_FILE_ID] = new StructBase.FieldInfo(
                "currentTrunkFileId", offset,
                8);
        offset += 8;

        // Set last, after every entry has advanced the offset: 17 + 11 * 8 = 105.
        fieldsTotalSize = offset;
    }

    /**
     * Decoded values filled by setFields; they keep Java default values until it runs.
     */
    protected String        groupName;
    protected long          totalMB;
    protected long          freeMB;
    protected long          trunkFreeMB;
    /**
     * Counts, ports and ids occupy 8 bytes in the record but are stored as int, read through
     * intValue.
     */
    protected int           storageCount;
    protected int           storagePort;
    protected int           storageHttpPort;
    protected int           activeCount;
    protected int           currentWriteServer;
    protected int           storePathCount;
    protected int           subdirCountPerPath;
    protected int           currentTrunkFileId;

    /**
     * return group name
     * 
     * @return group name
     */
    public String getGroupName() {
        return this.groupName;
    }
    
    /**
     * return total disk space in MB for storage server
     * 
     * @return total space in MB
     */
    public long getTotalMB(){
    	return this.totalMB;
    }

    /**
     * return free space in MB of all disk spaces for storage server
     * 
     * @return free space in MB
     */
    public long getFreeMB() {
        return this.freeMB;
    }

    /**
     * return trunk free space in MB
     * 
     * @return trunk free space in MB
     */
    public long getTrunkFreeMB() {
        return this.trunkFreeMB;
    }

    /**
     * return storage server count
     * 
     * @return storage server count
     */
    public int getStorageCount() {
        return this.storageCount;
    }

    /**
     * return active server count
     * 
     * @return active server count
     */
    public int getActiveCount(){
    	return this.activeCount;
    }
    
    /**
     * return storage server port
     * 
     * @return storage server port
     */
    public int getStoragePort() {
        return this.storagePort;
    }

    /**
     * return storage server HTTP port
     * 
     * @return storage server HTTP port
     */
    public int getStorageHttpPort() {
        return this.storageHttpPort;
    }

    /**
     * return current write server index
     * 
     * @return current write server index
     */
    public int getCurrentWriteServer(){
    	return this.currentWriteServer;
    }
    
    /**
     * return store path (index) of base path count
     * 
     * @return store path (index) of base path count
     */
    public int getStorePathCount() {
        return this.storePathCount;
    }

    /**
     * return sub dir count per path
     * 
     * @return sub dir count per path
     */
    public int getSubdirCountPerPath() {
        return this.subdirCountPerPath;
    }

    
    /**
     * 返回当前trunk文件id
     */
    public int getCurrentTrunkFileId(){
    	return this.currentTrunkFileId;
    }

    /**
     * Fills every field from bs, where offset is the position at which this record begins; each
     * helper call receives that start plus the field's descriptor, so one array can hold several
     * records at different starts, each spanning getFieldsTotalSize() bytes from its offset.
     */
    public void setFields(byte[] bs, int offset){
    	this.groupName = this.stringValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_GROUP_NAME]);
        this.totalMB = this.longValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_TOTAL_MB]);
        this.freeMB = this.longValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_FREE_MB]);
        this.trunkFreeMB = this.longValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_TRUNK_FREE_MB]);
        this.storageCount = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_STORAGE_COUNT]);
        this.storagePort = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_STORAGE_PORT]);
        this.storageHttpPort = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_STORAGE_HTTP_PORT]);
        this.activeCount = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_ACTIVE_COUNT]);
        this.currentWriteServer = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_CURRENT_WRITE_SERVER]);
        this.storePathCount = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_STORE_PATH_COUNT]);
        this.subdirCountPerPath = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_SUBDIR_COUNT_PER_PATH]);
        this.currentTrunkFileId = this.intValue(bs, offset, StructGroupStat.fieldsArray[StructGroupStat.FIELD_INDEX_CURRENT_TRUNK_FILE_ID]);
    }
    
    /**
     * Returns the static record length, 105, which callers can use to size buffers or step from
     * one record to the next.
     */
    public static int getFieldsTotalSize(){
    	return StructGroupStat.fieldsTotalSize;
    }
}
