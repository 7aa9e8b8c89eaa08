/*
 * A Spring byte-array resource that also reports a file name given at construction.
 */
package cn.lorrilia.platform.util;

import org.springframework.core.io.ByteArrayResource;

/**
 * 二进制输入流 包装类
 *
 */
public class ByteArrayImg extends ByteArrayResource {

    /**
     * 文件名称
     */
    private String picName;

    public ByteArrayImg(byte[] byteArray, String picName) {
        super(byteArray);
        this.picName = picName;
    }

    /**
     * The parent returns null here, so this override returns the stored name unchanged, which may
     * itself be null.
     */
    @Override
    public String getFilename() {
        return this.picName;
    }
}
