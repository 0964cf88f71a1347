/*
 * Exposes a FreeMarker template method that turns its first argument into a JSON string. Sequences
 * are serialised with a fresh Jackson ObjectMapper. Bean-wrapped objects and hashes are unwrapped
 * and passed to ObjectUtil.convertObject2Json. Any other model falls back to its toString().
 */
package com.dalrivex.wood.framework.freemarker.functions;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalrivex.wood.tools.common.ObjectUtil;

import freemarker.ext.beans.StringModel;
import freemarker.template.SimpleHash;
import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

/**
 * 对象转为JSON字符串.
 */
public class ObjectToJSON implements TemplateMethodModelEx {
    /**
     * 转为JSON.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Object exec(final List list) throws TemplateModelException {

        ObjectMapper mapper = new ObjectMapper();

        // Only the first argument is read and any extra ones are ignored. A null argument yields
        // an empty string, and an empty argument list makes get(0) throw
        // IndexOutOfBoundsException.
        Object o = list.get(0);
        if (null == o) {
            return "";
        } else {
            if (o instanceof SimpleSequence) {
                Object data = ((SimpleSequence) o).toList();
                try {
                    String strData = mapper.writeValueAsString(data);
                    return strData;
                } catch (Exception e) {
                    // Jackson serialisation errors are rethrown as TemplateModelException so the
                    // template engine reports them as template errors.
                    throw new TemplateModelException(e);
                }
            } else if (o instanceof StringModel) {
                StringModel data = (StringModel) o;
                String strData = ObjectUtil.convertObject2Json(data.getAdaptedObject(Object.class));
                return strData;
            } else if (o instanceof SimpleHash) {
                SimpleHash data = (SimpleHash) o;
                String strData = ObjectUtil.convertObject2Json(data.toMap());
                return strData;
            } else {
                String strData = o.toString();
                return strData;
            }
        }
    }

}
