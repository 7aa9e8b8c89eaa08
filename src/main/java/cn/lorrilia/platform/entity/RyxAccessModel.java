/*
 * Holds the fields of an access request as a Lombok data bean and flattens them into a Spring
 * multi-value map for sending as form fields. Callers fill the fields and attach files through
 * addFile, then pass the model to the static toMap.
 */
package cn.lorrilia.platform.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Data
public class RyxAccessModel {

    private String accessId;
    private String accessMerchId;
    private String reqTime;
    private String info;
    private String sign;
    private String encryptKey;
    private Object otherParam;
    private List<ByteArrayResource> files;

    /**
     * Keys come out in insertion order because the map is a LinkedMultiValueMap. A null scalar
     * field still yields its key with one null value, while otherParam and files are left out
     * entirely when null.
     */
    public static MultiValueMap<String, Object> toMap(RyxAccessModel model) {
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();

        map.put("accessId", Collections.singletonList(model.getAccessId()));
        map.put("accessMerchId", Collections.singletonList(model.getAccessMerchId()));
        map.put("reqTime", Collections.singletonList(model.getReqTime()));
        map.put("info", Collections.singletonList(model.getInfo()));
        map.put("sign", Collections.singletonList(model.getSign()));
        map.put("encryptKey", Collections.singletonList(model.getEncryptKey()));
        if (model.getOtherParam() != null) {
            map.put("otherParam", Collections.singletonList(model.getOtherParam()));
        }

        if (model.getFiles() != null) {
            // The copy is needed because the map's value type is List<Object>, so a
            // List<ByteArrayResource> cannot be put directly. Each file becomes its own value
            // under the single "files" key.
            List<Object> files = new ArrayList<>(model.getFiles());
            map.put("files", files);
        }

        return map;
    }

    public void addFile(ByteArrayResource file) {
        // Creates the list on first use so a new model can take files without a setter call.
        if (files == null) {
            files = new ArrayList<>();
        }

        files.add(file);
    }
}
