/*
 * Two string fields with getters and setters generated by Lombok @Data.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 乐刷进件的联系人信息
 */
@Data
public class ContactInfo {
    private String name;
    private String mobile;
}
