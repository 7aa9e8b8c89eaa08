/*
 * A MyBatis type handler that maps JSONObject properties to LONGVARCHAR columns.
 * FastjsonTypeHandler does the serialization, with JSONObject as its target type.
 */
package cn.lorrilia.platform.config.mybatis;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.handlers.FastjsonTypeHandler;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(JSONObject.class)
@MappedJdbcTypes({JdbcType.LONGVARCHAR})
public class JsonObjectTypeHandler extends FastjsonTypeHandler {

    public JsonObjectTypeHandler() {
        super(JSONObject.class);
    }
}
