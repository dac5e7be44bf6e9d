/*
 * Parses a fixed JSON array into SampleBean objects through JsonUtils and prints the result;
 * printSample also serializes the parsed list back to JSON and prints that. The array holds seven
 * objects that use the same five keys. Across them each key takes many JSON shapes: booleans,
 * integers, decimals, numeric and plain strings, the string "null", JSON null, empty and filled
 * arrays, and objects.
 */
package com.sylarel.enplus.frame.retrofit;

import com.sylarel.enplus.tools.JsonUtils;

import java.util.List;

public class SampleJsonParser {

    /**
     * For example, "inte" holds "23", 12, an empty array, an empty object, true, 12.12 and "23.12"
     * in the seven entries in turn, so one parse meets most JSON value kinds for each key.
     */
    private static String sampleJson = "[{\n" +
            "\t\"str\": true,\n" +
            "\t\"inte\": \"23\",\n" +
            "\t\"doub\": \"12\",\n" +
            "\t\"obj\": \"1243\",\n" +
            "\t\"list\": [{\n" +
            "\t\t\"item1\": 12,\n" +
            "\t\t\"item2\": \"aaa\",\n" +
            "\t\t\"item3\": true,\n" +
            "\t\t\"item4\": [],\n" +
            "\t\t\"item5\": {}\n" +
            "\t}]\n" +
            "}, {\n" +
            "\t\"str\": 23,\n" +
            "\t\"inte\": 12,\n" +
            "\t\"doub\": null,\n" +
            "\t\"obj\": {\n" +
            "\t\t\"id\": \"23\",\n" +
            "\t\t\"name\": \"we\"\n" +
            "\t},\n" +
            "\t\"list\": \"null\"\n" +
            "}, {\n" +
            "\t\"str\": null,\n" +
            "\t\"inte\": [],\n" +
            "\t\"doub\": 12,\n" +
            "\t\"obj\": 23,\n" +
            "\t\"list\": [{\n" +
            "\t\t\"item1\": 12,\n" +
            "\t\t\"item2\": \"aaa\",\n" +
            "\t\t\"item3\": true,\n" +
            "\t\t\"item4\": [],\n" +
            "\t\t\"item5\": {}\n" +
            "\t}]\n" +
            "}, {\n" +
            "\t\"str\": [{\n" +
            "\t\t\"id\": \"124324\",\n" +
            "\t\t\"name\": \"地址A\"\n" +
            "\t}, {\n" +
            "\t\t\"id\": \"12\",\n" +
            "\t\t\"name\": \"地址B\"\n" +
            "\t}],\n" +
            "\t\"inte\": {},\n" +
            "\t\"doub\": 34.21,\n" +
            "\t\"obj\": null,\n" +
            "\t\"list\": true\n" +
            "}, {\n" +
            "\t\"str\": {\n" +
            "\t\t\"id\": \"124324\",\n" +
            "\t\t\"name\": \"地址A\"\n" +
            "\t},\n" +
            "\t\"inte\": true,\n" +
            "\t\"doub\": {},\n" +
            "\t\"obj\": true,\n" +
            "\t\"list\": [null]\n" +
            "}, {\n" +
            "\t\"str\": 12.34,\n" +
            "\t\"inte\": 12.12,\n" +
            "\t\"doub\": [],\n" +
            "\t\"obj\": 23.34,\n" +
            "\t\"list\": \"asfa\"\n" +
            "}, {\n" +
            "\t\"str\": \"null\",\n" +
            "\t\"inte\": \"23.12\",\n" +
            "\t\"doub\": \"23.23\",\n" +
            "\t\"obj\": [{\n" +
            "\t\t\"id\": \"14\",\n" +
            "\t\t\"name\": \"fe\"\n" +
            "\t}],\n" +
            "\t\"list\": {\n" +
            "\t\t\"item1\": 12,\n" +
            "\t\t\"item2\": \"aaa\",\n" +
            "\t\t\"item3\": true\n" +
            "\t}\n" +
            "}]";


    public static List<SampleBean> parseSample(){
        List<SampleBean>  list = JsonUtils.parseList(sampleJson, SampleBean.class);
        // The list is printed before it is returned, so printSample outputs both this form and the
        // JSON form.
        System.out.println(list);
        return list;
    }

    public static void printSample(){
        // Parses the sample again on every call instead of reusing an earlier result.
        String json = JsonUtils.toJson(parseSample());
        System.out.println(json);
    }



}
