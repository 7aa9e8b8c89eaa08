/*
 * An empty class with no members; it is not a MyBatis interface and declares no statements.
 */
package cn.lorrilia.platform.mapper;

public class CommonMapper {
}
