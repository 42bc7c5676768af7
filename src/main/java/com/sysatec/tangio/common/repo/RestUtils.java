/*
 * Builds the HTTP and JSON plumbing used to talk to the server. It keeps a lazily created, shared
 * Jackson ObjectMapper with an entity deserializer for each registered QClass, creates a new
 * Spring RestTemplate per call with fixed timeouts and its own plain mapper, and builds JSON
 * request headers with optional Basic authentication. StringMapConverter separately turns string
 * maps to and from JSON using Gson. The shared mapper and the RestTemplate's mapper are
 * independent, so settings on one never reach the other.
 */
package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.sync.pull.EntityJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * {@link RestUtils} class.
 *
 * This class contains a few commonly used utility methods
 * to prepare RestTemplates and objects used to configure them.
 */
public class RestUtils {
    /**
     * Declared volatile so that the double-checked lock in getObjectMapper publishes a fully
     * configured mapper. Without it, another thread could see the reference before configuration
     * had finished.
     */
    private static volatile ObjectMapper objectMapper;
    private static final Object syncLock = new Object();
    /**
     * Values are in milliseconds, as HttpComponentsClientHttpRequestFactory expects: 30 seconds to
     * connect and 60 seconds to wait for data.
     */
    private static int CONNECTION_TIMEOUT = 30000;
    private static int SOCKET_TIMEOUT = 60000;

    public static class StringMapConverter {

        /**
         * Parses a string containing a map and returns the map as a {@link Map}.
         * @param str string containing a JSON representation of a map.
         * @return {@link Map}.
         */
        public static Map<String, String> fromString(String str) {
            // The anonymous subclass of Guava's TypeToken captures the full generic type
            // Map<String, String>. Gson needs that type to build a string map, because a plain
            // Map.class would lose the type arguments.
            Type stringStringMap = new TypeToken<Map<String, String>>(){}.getType();
            return new Gson().fromJson(str, stringStringMap);
        }

        /**
         * Converts a map into string.
         * @param map map to convert into string.
         * @return {@link String}
         */
        public static String fromStringMap(Map<String, String> map) {
            // For example, a map with key "a" and value "b" becomes {"a":"b"}.
            return new Gson().toJson(map);
        }
    }

    /**
     * Builds the mapper at most once and returns the same instance afterwards, so a change any
     * caller makes to it affects every other user.
     */
    public static <T extends Entity> ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            synchronized (syncLock) {
                if (objectMapper == null) {
                    ObjectMapper mapper = new ObjectMapper();
                    // Null fields are left out of the output, dates are written as text, and JSON
                    // properties with no matching field are ignored instead of causing a failure.
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    SimpleModule module = new SimpleModule();
                    QClass qclass;
                    for (Map.Entry<String, QClass> entry : QClassFactory.getQClassMap().entrySet()) {
                        qclass = entry.getValue();
                        // Adds one EntityJsonDeserializer per registry entry, keyed by the Class
                        // from getType(), so registering an entity in QClassFactory is enough to
                        // route it through this mapper.
                        module.addDeserializer(qclass.getType(), new EntityJsonDeserializer(qclass.getType()));
                    }
                    mapper.registerModule(module);
                    // Assigned only after configuration is complete, so the unlocked null check
                    // above never hands out a half-built mapper.
                    objectMapper = mapper;
                }
            }
        }
        return objectMapper;
    }

    /**
     * Returns a new RestTemplate on every call, and nothing is cached or shared between them.
     */
    public static RestTemplate getRestTemplate() {
        HttpComponentsClientHttpRequestFactory settings = new HttpComponentsClientHttpRequestFactory();
        settings.setReadTimeout(SOCKET_TIMEOUT);
        settings.setConnectTimeout(CONNECTION_TIMEOUT);
        ObjectMapper objMapper = new ObjectMapper();
        // Serialize dates as text rather than numeric timestamps
        objMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        RestTemplate restTemplate = new RestTemplate(settings);
        // Replacing the defaults leaves exactly three converters, tried in this order. JSON bodies
        // therefore go through the local mapper, which has no entity deserializers, and not
        // through the shared one.
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        MappingJackson2HttpMessageConverter jacksonConverter = new MappingJackson2HttpMessageConverter();
        jacksonConverter.setObjectMapper(objMapper);
        messageConverters.add(jacksonConverter);
        messageConverters.add(new FormHttpMessageConverter());
        messageConverters.add(new ByteArrayHttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);
        return restTemplate;
    }

    public static HttpHeaders createRequestHeaders(String username, String password) throws UnsupportedEncodingException {
        HttpHeaders headers = new HttpHeaders();
        // Without a username no Authorization header is added, which is what the no-argument
        // overload relies on. For example, user a with password b encodes a:b to Basic YTpi.
        if (username != null) {
            headers.add("Authorization", "Basic " + encode(username, password));
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Asks the server for gzip-compressed responses.
        headers.setAcceptEncoding(ContentCodingType.GZIP);
        return headers;
    }

    public static HttpHeaders createRequestHeaders() throws UnsupportedEncodingException {
        return createRequestHeaders(null, null);
    }

    /**
     * Encodes the username and password as Basic Authorization header string.
     * @param username username.
     * @param password password.
     * @return {@link java.lang.String}
     * @throws UnsupportedEncodingException if this encoding is not available.
     */
    private static String encode(String username, String password) throws UnsupportedEncodingException {
        return org.springframework.util.support.Base64.encodeBytes((username + ":" + password).getBytes("utf-8"));
    }

}
