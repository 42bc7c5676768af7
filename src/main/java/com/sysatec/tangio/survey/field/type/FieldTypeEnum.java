/*
 * Lists the survey field types; each constant overrides getFieldClass to name the
 * AbstractSurveyField subclass that carries that type's settings.
 */
package com.sysatec.tangio.survey.field.type;

import java.io.Serializable;

public enum FieldTypeEnum implements Serializable {

    EDIT_TEXT {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return EditTextField.class;
        }
    },
    SELECT_ONE {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return SelectField.class;
        }
    },
    /**
     * Maps to the same SelectField class as SELECT_ONE, so the class alone can't tell the two
     * apart and the enum value itself must be kept.
     */
    SELECT_MULTIPLE {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return SelectField.class;
        }
    },
    RADIO_GROUP {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return RadioGroupField.class;
        }
    },
    CHECK_BOX_GROUP {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return CheckBoxGroupField.class;
        }
    },
    GRID {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return GridField.class;
        }
    },
    IMAGE {
        public Class<? extends AbstractSurveyField> getFieldClass() {
            return ImageField.class;
        }
    };

    /**
     * Every constant must implement this, so a new constant without its own body fails to compile.
     */
    public abstract Class<? extends AbstractSurveyField> getFieldClass();
}
