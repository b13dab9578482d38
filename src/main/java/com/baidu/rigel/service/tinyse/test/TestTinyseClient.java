/*
 * Runs one term query against a tinyse server, then prints the head's dispnum as the total and the
 * raw result string.
 */
package com.baidu.rigel.service.tinyse.test;

import com.baidu.rigel.service.tinyse.client.TinyseClient;
import com.baidu.rigel.service.tinyse.protocol.TsHead;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class TestTinyseClient {
    private static Gson gson = new GsonBuilder().create();

    public static void main(String[] args) throws IOException {
        TinyseClient tc = new TinyseClient();
        tc.setDatatype("sale");
        tc.setQueryServer("tinyse-host.example:3999");
        tc.setUpdateServer("tinyse-host.example:3888");
        tc.setTimeout(10000);
        long start = System.currentTimeMillis();
        TsHead ts = new TsHead();
        // The head ts is handed to the query and read afterwards, so the printed total comes from
        // this object.
        String res = tc.queryWithTerm(ts, "w_餐饮有限", 0, 10);
        System.out.println("total: " + ts.getDispNum());
        System.out.println(res);
        if (res.length() == 0) {
            return;
        }
    }
}
