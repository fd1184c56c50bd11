/*
 * Turns a Retrofit response body into the target type. A target of exactly String gets the raw
 * body text. Any other target is parsed by fastjson using the stored type, parser config, feature
 * bit value and feature list. The body is closed after reading, whether parsing succeeds or
 * throws.
 */
package com.zenvelix.common_base.fastfactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type mType;
    private ParserConfig config;
    private int featureValues;
    private Feature[] features;
    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];
    FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }
    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        try {
            // This compares by identity, so only String.class itself skips parsing.
            if (mType == String.class){
                return (T) responseBody.string();
            }else {
                // A null feature array is replaced by the shared empty one.
                return JSON.parseObject(responseBody.string(), mType, config, featureValues, features != null ? features : EMPTY_SERIALIZER_FEATURES);
            }
        } finally {
            responseBody.close();
        }
    }
}
