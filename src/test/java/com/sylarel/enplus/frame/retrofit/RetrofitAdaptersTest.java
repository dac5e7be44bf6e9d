/*
 * Parses small JSON strings with the app's tolerant Gson pieces and checks the Java values they
 * yield. MapDeserializer is registered for Map<String, Object> only; GsonFactory.createGson() is
 * used as the app builds it; ListTypeAdapter is called directly through fromJson.
 */
package com.sylarel.enplus.frame.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The tolerant Gson adapters the server answers are read with. */
public class RetrofitAdaptersTest {

    /**
     * The anonymous TypeToken keeps the generic type, so registerTypeAdapter binds MapDeserializer
     * to exactly Map<String, Object>.
     */
    private static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();

    @Test
    public void mapKeepsWholeNumbersAsLongAndNestsValues() {
        Gson gson = new GsonBuilder().registerTypeAdapter(MAP, new MapDeserializer()).create();
        // Trace: "id":3 comes back as Long 3L rather than Double, 3.5 as a Double, true as
        // Boolean, the two-element mixed array as a List, and the nested null stays as a key.
        Map<String, Object> map = gson.fromJson("{\"id\":3,\"rate\":3.5,\"ok\":true,\"tags\":[1,\"a\"],\"sub\":{\"n\":null}}", MAP);
        assertEquals(3L, map.get("id"));
        assertEquals(3.5, map.get("rate"));
        assertEquals(Boolean.TRUE, map.get("ok"));
        assertEquals(2, ((List<?>) map.get("tags")).size());
        assertTrue(((Map<?, ?>) map.get("sub")).containsKey("n"));
    }

    @Test
    public void beanWithObjectsOrNullsInPlainFieldsParsesWhole() {
        // The first bean has an object where a string goes, an empty array where a number goes, a
        // null and an object for the list field; it still parses, with name "", and the second
        // bean keeps its plain values.
        List<SampleBean> beans = GsonFactory.createGson().fromJson(
                "[{\"name\":{\"id\":\"1\"},\"count\":[],\"price\":null,\"items\":{\"a\":1}},{\"name\":\"b\",\"count\":2}]",
                new TypeToken<List<SampleBean>>() {}.getType());
        assertEquals(2, beans.size());
        assertEquals("", beans.get(0).getName());
        assertEquals("b", beans.get(1).getName());
        assertEquals(Integer.valueOf(2), beans.get(1).getCount());
    }

    @Test
    public void listAdapterGivesAnEmptyListForAnObjectOrString() throws Exception {
        ListTypeAdapter adapter = new ListTypeAdapter();
        // An array of two arrays gives two elements; an object or a string gives an empty list
        // rather than an exception.
        assertEquals(2, adapter.fromJson("[[],[]]").size());
        assertTrue(adapter.fromJson("{\"a\":1}").isEmpty());
        assertTrue(adapter.fromJson("\"x\"").isEmpty());
    }

    @Test
    public void listAdapterKeepsTheValuesOfAnArray() throws Exception {
        // Whole numbers come back as Long, strings as String and an object as a Map, whose own
        // numbers are Long too.
        List<Object> list = new ListTypeAdapter().fromJson("[1,\"a\",{\"n\":2}]");
        assertEquals(1L, list.get(0));
        assertEquals("a", list.get(1));
        assertEquals(2L, ((Map<?, ?>) list.get(2)).get("n"));
    }
}
