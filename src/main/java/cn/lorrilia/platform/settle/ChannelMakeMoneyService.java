/*
 * Reads a channel's data in three steps that mainProcess runs in order: it gets a file from the
 * params, reads the file into row maps, then inserts those rows.
 */
package cn.lorrilia.platform.settle;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 接入多渠道
 */
public interface ChannelMakeMoneyService {
    File getFile(Map<String, Object> params);

    List<Map<String, Object>> readData(File file);

    void insertData(List<Map<String, Object>> dataList);

    default void mainProcess(Map<String, Object> params) {
        File file = getFile(params);
        List<Map<String, Object>> dataList = readData(file);
        insertData(dataList);
    }
}
