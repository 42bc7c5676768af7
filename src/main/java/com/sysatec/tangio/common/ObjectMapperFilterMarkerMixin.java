package com.sysatec.tangio.common;

import com.fasterxml.jackson.annotation.JsonFilter;

//Marker class whose only purpose is to carry the serialization filter annotation.
@JsonFilter("serializationFilter")
public class ObjectMapperFilterMarkerMixin {}
