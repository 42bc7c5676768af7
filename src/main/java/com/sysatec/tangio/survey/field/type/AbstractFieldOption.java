package com.sysatec.tangio.survey.field.type;

import java.io.Serializable;

// There is no need for other things here, this class only act as type of T in generics
public abstract class AbstractFieldOption implements Serializable {
}
