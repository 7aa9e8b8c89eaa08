/*
 * Split-operation contract: takes a SplitReq and returns a Result wrapping an object.
 */
package cn.lorrilia.platform.api;

public interface ApiMercSplitService {

    Result<Object> splitOperat(SplitReq splitReq);
}
