/*
 * Holds one image as base64 content, a visit URL and a press value.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

@Data
public class Image {
    private String base64;
    private String visitUrl;
    private String press;
}
