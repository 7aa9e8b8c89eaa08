/*
 * Declares an empty class with no fields or methods.
 */
package cn.lorrilia.platform.leshua;

public class LeShuaPayDTO {
}
