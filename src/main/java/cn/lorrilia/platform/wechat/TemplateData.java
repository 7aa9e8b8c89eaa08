/*
 * Declares a public class with no fields or methods.
 */
package cn.lorrilia.platform.wechat;

public class TemplateData {

}
