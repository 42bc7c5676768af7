/*
 * A Jackson property filter that decides, field by field, how an object is written into a sync
 * push payload. A field is kept only if it is annotated @Synchronizable with a type other than
 * PULL. On an Entity, a field is also kept only if it is dirty, unless the constructor flag treats
 * every property as dirty. Referenced entities shrink to their UUID, or are written in full when
 * they are an EmbeddedEntity, and lists of entities become arrays of either form. Dates become
 * epoch milliseconds, and strings flagged serializeStringAsJson are parsed and written as nested
 * JSON. Everything else goes to Jackson's default writer.
 */
package com.sysatec.tangio.sync.push;

import android.util.Log;

import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.common.repo.SerializationUtils;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonObjectFormatVisitor;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class PushSerializationFilter extends SimpleBeanPropertyFilter {

    private static final String LOG_TAG = "PushSerializationFilter";

    /**
     * A shared static mapper, used here only to parse JSON-in-string fields.
     */
    private static final ObjectMapper objectMapper = RestUtils.getObjectMapper();

    /**
     * When true, dirty tracking on Entity objects is ignored and every annotated property is
     * written.
     */
    private final boolean assumeAllEntityPropertiesAreDirty;

    public PushSerializationFilter(boolean assumeAllEntityPropertiesAreDirty) {
        this.assumeAllEntityPropertiesAreDirty = assumeAllEntityPropertiesAreDirty;
    }

    @Override
    public void depositSchemaProperty(PropertyWriter writer, JsonObjectFormatVisitor objectVisitor, SerializerProvider provider) throws JsonMappingException {
        super.depositSchemaProperty(writer, objectVisitor, provider);
    }

    /**
     * Both include overloads accept every property, so all of the filtering happens inside
     * serializeAsField.
     */
    @Override
    protected boolean include(PropertyWriter writer) {
        return true;
    }

    @Override
    protected boolean include(BeanPropertyWriter writer) {
        return true;
    }

    @Override
    protected boolean includeElement(Object elementValue) {
        return super.includeElement(elementValue);
    }

    @Override
    public void serializeAsElement(Object elementValue, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer) throws Exception {
        super.serializeAsElement(elementValue, jgen, provider, writer);
    }

    @Override
    public void serializeAsField(Object pojo, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer) throws Exception {

        if (include(writer)) {

            final String propertyName = writer.getName();

            // skip entity properties that have not changed..
            if (pojo != null && pojo instanceof Entity && !assumeAllEntityPropertiesAreDirty
                    && !((Entity) pojo).isPropertyDirty(propertyName)) {
                return;
            }

            // check to see if field is annotated for sync..
            final Synchronizable synchronizableAnnotation = writer.getMember().getAnnotation(Synchronizable.class);

            // Unannotated fields and PULL-typed fields are dropped outright, with no field name
            // written.
            if (synchronizableAnnotation == null || synchronizableAnnotation.type() == SynchronizableTypeEnum.PULL) {

                if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "Ignoring field: " + propertyName +
                            "class: " + pojo.getClass().getSimpleName() + " from serialization.");
                }

                return;
            }

            // For an entity reference, a set reference with a UUID is written as its UUID string,
            // e.g. "owner":"<uuid>", or as a full nested object when it is an EmbeddedEntity. An
            // unset reference, or one with a null UUID, becomes an explicit null.
            if (Entity.class.isAssignableFrom(writer.getType().getRawClass())) {

                BeanPropertyWriter beanPropertyWriter = (BeanPropertyWriter) writer;
                Entity entityField = (Entity) beanPropertyWriter.get(pojo);

                // if field is not set, then set value to null
                if (entityField != null && entityField.getUuid() != null) {

                    Persisted persistedAnnotation = writer.getMember().getAnnotation(Persisted.class);

                    if (entityField instanceof EmbeddedEntity) {

                        jgen.writeFieldName(propertyName);
                        // The nested object is filtered by whatever
                        // SerializationUtils.getSyncSerializationFilter(true) supplies. This
                        // instance's assumeAllEntityPropertiesAreDirty is not passed along.
                        RestUtils.getObjectMapper().writer(SerializationUtils.getSyncSerializationFilter(true)).
                                writeValue(jgen, entityField);

                    } else {
                        jgen.writeFieldName(propertyName);
                        jgen.writeString(entityField.getUuid());

                    }

                } else {

                    jgen.writeFieldName(propertyName);
                    jgen.writeNull();

                }

            } else if (List.class.isAssignableFrom(writer.getType().getRawClass())) {

                BeanPropertyWriter beanPropertyWriter = (BeanPropertyWriter) writer;
                List list = (List) beanPropertyWriter.get(pojo);

                // Only the first element's class is checked, and every later element is then cast
                // to Entity, so the list must hold entities throughout.
                if (list != null && !list.isEmpty() &&
                        Entity.class.isAssignableFrom(list.get(0).getClass())) {

                    Persisted persistedAnnotation = writer.getMember().getAnnotation(Persisted.class);

                    // write list as array of embedded entities or uuids..
                    jgen.writeArrayFieldStart(propertyName);

                    for (int i = 0; i < list.size(); i++) {

                        Entity listEntity = (Entity) list.get(i);

                        if (listEntity instanceof EmbeddedEntity) {

                            RestUtils.getObjectMapper().writer(SerializationUtils.getSyncSerializationFilter(true)).
                                    writeValue(jgen, listEntity);

                        } else {

                            jgen.writeString(listEntity.getUuid());
                        }

                    }

                    jgen.writeEndArray();

                    // write null value for list..
                } else if (list == null || (list.isEmpty())) {

                    jgen.writeFieldName(propertyName);
                    jgen.writeNull();

                } else {

                    // Non-empty lists of non-entities, such as strings, fall through to Jackson's
                    // normal serialization.
                    writer.serializeAsField(pojo, jgen, provider);

                }

            } else if (Date.class.isAssignableFrom(writer.getType().getRawClass())) {

                // Dates go out as epoch milliseconds, e.g. new Date(1000) is written as 1000,
                // whatever date format the mapper is set to.
                BeanPropertyWriter beanPropertyWriter = (BeanPropertyWriter) writer;
                Date dateField = (Date) beanPropertyWriter.get(pojo);

                if (dateField != null) {

                    jgen.writeFieldName(propertyName);
                    jgen.writeNumber(dateField.getTime());

                } else {

                    // if the date field is not set on entity, then set it as null..
                    jgen.writeFieldName(propertyName);
                    jgen.writeNull();

                }
            } else if (Map.class.isAssignableFrom(writer.getType().getRawClass())) {

                writer.serializeAsField(pojo, jgen, provider);
            } else if (String.class.isAssignableFrom(writer.getType().getRawClass())) {

                // The stored string is parsed into a Map and written as a nested object, so the
                // text {"a":1} goes out as an object rather than a quoted string. Text that is not
                // a JSON object makes readValue throw, and the exception propagates out of this
                // method.
                if (synchronizableAnnotation.serializeStringAsJson()) {
                    jgen.writeFieldName(propertyName);

                    BeanPropertyWriter beanPropertyWriter = (BeanPropertyWriter) writer;
                    String jsonSring = (String) beanPropertyWriter.get(pojo);

                    if (jsonSring != null) {
                        jgen.writeObject(objectMapper.readValue(jsonSring, Map.class));
                    } else {
                        jgen.writeNull();
                    }
                } else {
                    // hand off to default mechanism.
                    writer.serializeAsField(pojo, jgen, provider);
                }

            } else {
                // default to default serializer..
                writer.serializeAsField(pojo, jgen, provider);
            }
        } else {

            // For excluded properties, formats that cannot leave fields out get the writer's
            // omitted-field placeholder instead.
            if (!jgen.canOmitFields()) {
                writer.serializeAsOmittedField(pojo, jgen, provider);
            }
        }
    }
}
