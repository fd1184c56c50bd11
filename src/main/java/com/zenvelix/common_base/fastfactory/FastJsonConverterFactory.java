/*
 * Gives Retrofit FastJson converters in both directions: responses are read with the global
 * ParserConfig and default parser features, and requests are written with the global
 * SerializeConfig. Both methods accept any type and never return null. Retrofit asks factories in
 * the order they were added, so it never reaches a converter factory added after this one.
 */
package com.zenvelix.common_base.fastfactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 FastJson 转换工厂：请求体写成 JSON，返回体按接口声明的类型解析（String 原样返回）
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>(SerializeConfig.getGlobalInstance());
    }
}
