package com.sylarel.enplus.frame.json;


// SKELETON
public class JsonTypeToken<T> {
}
