/*
 * Base for parsers that turn config input into a map of keys to values, passing each entry through
 * an optional ConfigProvider that can keep, replace or drop it.
 */
package com.netease.nrtc.json;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 兼容性配置解析器
 */
public abstract class CompatParser {

    private final ConfigProvider verifier;

    public CompatParser(ConfigProvider verifier) {
        this.verifier = verifier;
    }

    /**
     * 验证配置项的合法性
     */
    protected Object verify(String key, Object value) {
        // With no verifier, every value passes through unchanged.
        return verifier == null ? value : verifier.verify(key, value);
    }

    /**
     * 验证配置项的合法性
     */
    public Map<String, Object> verifyAll(Map<String, Object> input) {
        // A null input yields an immutable empty map. Otherwise a new HashMap keeps only the keys
        // whose verified value is non-null, so {a:1, b:2} with b rejected becomes {a:1}.
        if (input == null) {
            return Collections.emptyMap();
        }
        Iterator<String> keys = input.keySet().iterator();
        Map<String, Object> output = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            Object verified = verify(key, input.get(key));
            if (verified != null) {
                output.put(key, verified);
            }
        }
        return output;
    }

    /**
     * 将配置文件内容解析成合法的Map对象
     *
     * @param input 文件输入流
     */
    public abstract Map<String, Object> parse(InputStream input) throws IOException;

    /**
     * 将配置文件内容解析成合法的Map对象
     *
     * @param path 文件路径(完整)
     */
    public abstract Map<String, Object> parse(String path) throws IOException;

    /**
     * 验证器
     */
    public interface ConfigProvider {

        /**
         * 对输入的key-value值进行验证，纠正或排除
         *
         * @param key   键
         * @param value 待验证的值
         * @return 如果返回不为null，则使用返回的对象作为有效的值保存到配置中；
         * 如果返回null，则解析器去除该配置项。
         */
        Object verify(String key, Object value);
    }
}
