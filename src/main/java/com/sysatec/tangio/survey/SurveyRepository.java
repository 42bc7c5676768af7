/*
 * Reads surveys, survey questions and survey results from the local store through
 * RepositoryHelper, and saves or deletes results, with every public method returning an RxJava
 * Single or Completable whose work runs only when it is subscribed. Questions are turned into
 * field objects by getSurveyQuestionField, which parses each question's JSON schema and fills
 * option lists from inline JSON or by running SQL; for grids it also turns dynamic columns and
 * rows into one entry per SQL row. saveForm links a result to an outlet visit from
 * OutletVisitRepository, stamps the visit's end time and adds metadata keys to the form data
 * before saving. deleteSurveyResult removes a result and then asks the visit repository to drop
 * the visit if nothing else uses it.
 */
package com.sysatec.tangio.survey;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyDTO;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyResultDTO;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.survey.field.type.AbstractSurveyField;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupField;
import com.sysatec.tangio.survey.field.type.CheckBoxItemOption;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.GridColumn;
import com.sysatec.tangio.survey.field.type.GridColumnTypeEnum;
import com.sysatec.tangio.survey.field.type.GridField;
import com.sysatec.tangio.survey.field.type.GridRow;
import com.sysatec.tangio.survey.field.type.GridRowTypeEnum;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.field.type.RadioGroupField;
import com.sysatec.tangio.survey.field.type.RadioGroupFieldOption;
import com.sysatec.tangio.survey.field.type.SelectField;
import com.sysatec.tangio.survey.field.type.SelectFieldOption;
import com.sysatec.tangio.survey.ui.result.SurveyResultViewModel;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SurveyRepository {

    /**
     * saveForm adds these five public keys to every saved form data map, next to the answers,
     * which are keyed by field name.
     */
    public static final String RESULT_PROP_SURVEY_UUID = "__surveyUUID";
    public static final String RESULT_PROP_SURVEY_NAME = "__surveyName";
    public static final String RESULT_PROP_USER_UUID = "__userUUID";
    public static final String RESULT_PROP_USER_EMAIL = "__userEmail";
    public static final String RESULT_PROP_SURVEY_STATUS = "__surveyStatus";
    private static final String RESULT_PROP_DATE_COMPLETED = "__dateCompleted";
    private static final String RESULT_PROP_SURVEY_OUTLET_UUID = "__surveyOutletUUID";
    private static final String RESULT_PROP_SURVEY_OUTLET_NAME = "__surveyOutletName";
    private static final String JSON_DS_KEY = "key";
    private static final String JSON_DS_VALUE = "value";
    /**
     * Column names read from each row of a SQL data source: "key" becomes the option key and
     * "value" its display value.
     */
    private static final String SQL_DS_KEY = "key";
    private static final String SQL_DS_VALUE = "value";
    private static final String LOG_TAG = SurveyRepository.class.getSimpleName();

    private final Context context;
    private final OutletVisitRepository outletVisitRepository;

    private Observable surveysEntityAdapterList;

    /**
     * Built by dependency injection; context is only used to load SQL text from string resources.
     */
    @Inject
    public SurveyRepository(Context context, RepositoryHelper repositoryHelper, OutletVisitRepository outletVisitRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.outletVisitRepository = outletVisitRepository;
    }

    /**
     * Runs every lookup, query, save and delete in this class.
     */
    final RepositoryHelper repositoryHelper;

    /**
     * Emits the questions matching the given uuids, each with its parsed field; a null or empty
     * array emits an empty list without querying the store.
     */
    public Single<List<SurveyQuestion>> getSurveyQuestionsByUuid(String[] surveyQuestionUuids){
        return Single.create(emitter -> {
            if (surveyQuestionUuids == null || surveyQuestionUuids.length == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new ArrayList<>());
                }
                return;
            }

            try {

                // Builds one bind marker per uuid, so three uuids give "?, ?, ?"; the uuids are
                // then bound in array order.
                StringBuilder surveyQuestionUuidsPlaceHolder = new StringBuilder();
                for (int i = 0; i < surveyQuestionUuids.length; i++) {
                    if (i != 0) {
                        surveyQuestionUuidsPlaceHolder.append(", ");
                    }
                    surveyQuestionUuidsPlaceHolder.append("?");
                }

                // The SQL resource contains the literal token survey_questions_uuid_placeholder,
                // which is replaced by the markers because the length of an IN list cannot be
                // bound as a parameter.
                String sql = context.getString(R.string.sql_get_survey_questions_by_survey_uuids);
                sql = sql.replace("survey_questions_uuid_placeholder", surveyQuestionUuidsPlaceHolder.toString());

                List<SurveyQuestion> surveyQuestions = repositoryHelper.find(SurveyQuestion.class,
                        sql, surveyQuestionUuids);

                if(surveyQuestions.isEmpty()){
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(surveyQuestions);
                    }
                    return;
                }

                // A malformed schema or a failing option query on any one question sends the whole
                // Single to onError through the catch below, and no partial list is emitted.
                for (SurveyQuestion surveyQuestion : surveyQuestions) {
                    surveyQuestion.setField(getSurveyQuestionField(surveyQuestion));
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(surveyQuestions);
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits an Optional that is absent when either the outlet or the survey cannot be found by
     * uuid; otherwise the survey carries the questions chosen for that survey and outlet, with
     * their fields parsed.
     */
    public Single<Optional<Survey>> getSurveyForEdit(String surveyUuid, String outletUuid) {
        return Single.create(emitter -> {
            try {
                Survey survey;
                Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);
                // The survey is only looked up once the outlet exists, so an unknown outlet yields
                // an absent result even for a valid survey uuid.
                if (outlet == null) {
                    survey = null;
                } else {
                    survey = repositoryHelper.getByUuid(Survey.class, surveyUuid);
                }

                if (survey != null) {
                    List<SurveyQuestion> surveyQuestions = repositoryHelper.find(SurveyQuestion.class,
                            R.string.sql_get_survey_questions_by_survey_and_outlet_type, surveyUuid, outletUuid);

                    // With no matching questions, the survey is still emitted, but its question
                    // list is set to null rather than to an empty list.
                    if (surveyQuestions == null || surveyQuestions.isEmpty()) {
                        survey.setSurveyQuestions(null);
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(Optional.fromNullable(survey));
                        }
                        return;
                    }

                    survey.setSurveyQuestions(surveyQuestions);

                    for (SurveyQuestion surveyQuestion : surveyQuestions) {
                        surveyQuestion.setField(getSurveyQuestionField(surveyQuestion));
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(survey));
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Deserializes the question's fieldSchema JSON into the class tied to its field type, then
     * fills in the option data the schema only points to. It throws IOException on malformed JSON,
     * and is used by both question loaders and by getSurveyResult.
     */
    private AbstractSurveyField getSurveyQuestionField(SurveyQuestion surveyQuestion) throws IOException {
        ObjectMapper mapper = RestUtils.getObjectMapper();

        AbstractSurveyField abstractSurveyField = mapper.readValue(surveyQuestion.getFieldSchema(), surveyQuestion.getFieldType().getFieldClass());
        if (abstractSurveyField instanceof SelectField) {
            SelectField selectField = (SelectField) abstractSurveyField;
            // JSON sources hold the options as a JSON array string; SQL sources hold a query whose
            // rows become options. Any other source type leaves the field as it was parsed.
            switch (selectField.getDataSourceType()) {
                case JSON:
                    // For select fields, a null JSON data source is skipped and the options stay
                    // as the schema parsed them.
                    if (selectField.getDataSource() != null) {
                        SelectFieldOption[] selectFieldOptions = mapper
                                .readValue(selectField.getDataSource(), SelectFieldOption[].class);
                        if (selectFieldOptions != null) {
                            selectField.setData(new ArrayList<>(Arrays.asList(selectFieldOptions)));
                        }
                    }

                    break;
                case SQL:
                    // The data source string itself is run as SQL. For example, rows {key:"1",
                    // value:"Yes"} and {key:"2", value:"No"} become two options in row order; a
                    // null or empty result leaves the parsed options in place.
                    List<Map<String, String>> sqlDataSource = repositoryHelper.getListOfMap(selectField.getDataSource());
                    if (sqlDataSource != null && !sqlDataSource.isEmpty()) {
                        List<SelectFieldOption> fieldOptions = new ArrayList<>();
                        // The list is attached before it is filled; both names refer to the same
                        // object, so the options added in the loop appear on the field.
                        selectField.setData(fieldOptions);

                        for (Map<String, String> dataSource : sqlDataSource) {
                            fieldOptions.add(new SelectFieldOption(dataSource.get(SQL_DS_KEY), dataSource.get(SQL_DS_VALUE)));
                        }
                    }
                    break;
            }

        } else if (abstractSurveyField instanceof RadioGroupField) {
            RadioGroupField radioGroupField = (RadioGroupField) abstractSurveyField;
            switch (radioGroupField.getDataSourceType()) {
                case JSON:
                    // Radio options from an inline JSON array replace whatever the schema parsed.
                    RadioGroupFieldOption[] radioGroupFieldOptions = mapper
                            .readValue(radioGroupField.getDataSource(), RadioGroupFieldOption[].class);
                    if (radioGroupFieldOptions != null) {
                        radioGroupField.setRadioGroupFieldOptions(new ArrayList<>(Arrays.asList(radioGroupFieldOptions)));
                    }
                    break;
                case SQL:
                    // Same row-to-option mapping as for select fields, applied to the radio
                    // group's option list.
                    List<Map<String, String>> sqlDataSource = repositoryHelper.getListOfMap(radioGroupField.getDataSource());
                    if (sqlDataSource != null && !sqlDataSource.isEmpty()) {
                        List<RadioGroupFieldOption> fieldOptions = new ArrayList<>();
                        radioGroupField.setRadioGroupFieldOptions(fieldOptions);

                        for (Map<String, String> dataSource : sqlDataSource) {
                            fieldOptions.add(new RadioGroupFieldOption(dataSource.get(SQL_DS_KEY), dataSource.get(SQL_DS_VALUE)));
                        }
                    }
                    break;
            }
        } else if (abstractSurveyField instanceof CheckBoxGroupField) {
            CheckBoxGroupField checkBoxField = (CheckBoxGroupField) abstractSurveyField;
            switch (checkBoxField.getDataSourceType()) {
                case JSON:
                    // Checkbox options from an inline JSON array replace whatever the schema
                    // parsed.
                    CheckBoxItemOption[] checkBoxItemOptions = mapper
                            .readValue(checkBoxField.getDataSource(), CheckBoxItemOption[].class);
                    if (checkBoxItemOptions != null) {
                        checkBoxField.setData(new ArrayList<>(Arrays.asList(checkBoxItemOptions)));
                    }
                    break;
                case SQL:
                    // Same row-to-option mapping as for select fields, applied to the checkbox
                    // group's data.
                    List<Map<String, String>> sqlDataSource = repositoryHelper.getListOfMap(checkBoxField.getDataSource());
                    if (sqlDataSource != null && !sqlDataSource.isEmpty()) {
                        List<CheckBoxItemOption> fieldOptions = new ArrayList<>();
                        checkBoxField.setData(fieldOptions);

                        for (Map<String, String> dataSource : sqlDataSource) {
                            fieldOptions.add(new CheckBoxItemOption(dataSource.get(SQL_DS_KEY), dataSource.get(SQL_DS_VALUE)));
                        }
                    }
                    break;
            }
        } else if (abstractSurveyField instanceof GridField) {
            GridField gridField = (GridField) abstractSurveyField;

            // Columns are expanded before rows, and each has its own order index counter that
            // starts at zero.
            configureGridColumns(surveyQuestion, gridField, mapper);
            configureGridRows(surveyQuestion, gridField, mapper);
        }

        return abstractSurveyField;
    }

    /**
     * Replaces the grid's column list. Static columns are kept as they are, and get an order index
     * only if they lack one. A dynamic column is a template: its name and label hold column names
     * in the rows returned by its SQL, and each row becomes a new column.
     */
    private void configureGridColumns(SurveyQuestion surveyQuestion, GridField gridField, ObjectMapper mapper) throws IOException {
        if (gridField.getColumns() == null || gridField.getColumns().isEmpty()) {
            return;
        }

        List<GridColumn> gridColumns = new ArrayList<>();
        // Shared by static columns without an index and by all generated columns. Static columns
        // that already carry an index keep it and do not advance the counter.
        int index = 0;
        for (GridColumn gridColumn : gridField.getColumns()) {
            if (GridColumnTypeEnum.DYNAMIC == gridColumn.getGridColumnType()) {
                List<Map<String, String>> gridColumnData = repositoryHelper
                        .getListOfMap(gridColumn.getDynamicGridColumnSql());

                // A dynamic template whose query returns no rows adds no columns, and the template
                // itself is not kept.
                if (gridColumnData == null || gridColumnData.isEmpty()) {
                    continue;
                }

                for (Map<String, String> dataMap : gridColumnData) {
                    GridColumn column = new GridColumn();

                    // For example, a template named "code" with label "title" and rows {code:"A",
                    // title:"Alpha"}, {code:"B", title:"Beta"} gives columns A/Alpha and B/Beta
                    // with the next two indexes.
                    column.setName(dataMap.get(gridColumn.getName()));
                    // A row without the name column stops this template's expansion; columns
                    // already made from earlier rows stay, and the outer loop moves on to the next
                    // column.
                    if (column.getName() == null) {
                        Log.e(LOG_TAG, "Invalid dynamic column config. Name not found in data. Survey: " +
                                surveyQuestion.getSurvey().getUuid());
                        break;
                    }

                    column.setLabel(dataMap.get(gridColumn.getLabel()));
                    column.setOrderIndex(index++);
                    // Each generated column gets its own copy of the template's extra properties,
                    // so adding dynamic values below does not change the template or the other
                    // columns.
                    column.setExtraProperties(gridColumn.getExtraProperties() != null
                            ? new HashMap<String, Object>(gridColumn.getExtraProperties()) : null);

                    // Only the listed names that appear in the row are copied, and putAll lets
                    // them overwrite static extra properties with the same name.
                    if (gridColumn.getDynamicGridExtraPropertyNames() != null) {
                        Map<String, Object> dynamicExtraProperties = new HashMap<>();

                        for (String dynamicGridColumnExtraPropertyName : gridColumn.getDynamicGridExtraPropertyNames()) {
                            if (dataMap.containsKey(dynamicGridColumnExtraPropertyName)) {
                                dynamicExtraProperties.put(dynamicGridColumnExtraPropertyName,
                                        dataMap.get(dynamicGridColumnExtraPropertyName));
                            }
                        }

                        if (!dynamicExtraProperties.isEmpty()) {
                            if (column.getExtraProperties() == null) {
                                column.setExtraProperties(dynamicExtraProperties);
                            } else {
                                column.getExtraProperties().putAll(dynamicExtraProperties);
                            }

                        }
                    }
                    gridColumns.add(column);
                }
            } else {
                if (gridColumn.getOrderIndex() == null) {
                    gridColumn.setOrderIndex(index++);
                }
                gridColumns.add(gridColumn);
            }
        }

        gridField.setColumns(gridColumns);
    }

    /**
     * Replaces the grid's row list. Rows without a field type are dropped. Static rows, including
     * rows with no row type, are kept and get their input field parsed. Dynamic rows expand into
     * one row per result of their SQL, as dynamic columns do.
     */
    private void configureGridRows(SurveyQuestion surveyQuestion, GridField gridField, ObjectMapper mapper) throws IOException {
        if (gridField.getRows() == null || gridField.getRows().isEmpty()) {
            return;
        }

        List<GridRow> gridRows = new ArrayList<>();
        int index = 0;
        for (GridRow gridRow : gridField.getRows()) {
            if (gridRow.getFieldType() == null) {
                continue;
            }

            if (gridRow.getGridRowType() == null || GridRowTypeEnum.STATIC == gridRow.getGridRowType()) {
                // A missing grid row type is treated as static
                if (gridRow.getOrderIndex() == null) {
                    gridRow.setOrderIndex(index++);
                }
                configureGridRowInput(mapper, gridRow);
                gridRows.add(gridRow);
            } else if (GridRowTypeEnum.DYNAMIC == gridRow.getGridRowType()) {
                // The query's rows supply the name, label and listed extra properties for each
                // generated row; no rows means the template adds nothing.
                List<Map<String, String>> gridRowData = repositoryHelper.getListOfMap(gridRow.getDynamicGridRowSql());

                if (gridRowData == null || gridRowData.isEmpty()) {
                    continue;
                }

                for (Map<String, String> dataMap : gridRowData) {
                    GridRow row = new GridRow();
                    row.setName(dataMap.get(gridRow.getName()));
                    // A missing name stops this template's expansion, and rows already generated
                    // from it are kept.
                    if (row.getName() == null) {
                        Log.e(LOG_TAG, "Invalid dynamic row config. Name not found in data. Survey: " +
                                surveyQuestion.getSurvey().getUuid());
                        break;
                    }
                    row.setLabel(dataMap.get(gridRow.getLabel()));

                    // Always a fresh map seeded from the template, so rows generated from one
                    // template never share extra property maps.
                    Map<String, Object> extraProperties = new HashMap<>();
                    if (gridRow.getExtraProperties() != null) {
                        extraProperties.putAll(gridRow.getExtraProperties());
                    }
                    row.setExtraProperties(extraProperties);

                    // Generated rows reuse the template's input schema and field type, but each
                    // gets its own input field parsed further down.
                    row.setInputFieldSchema(gridRow.getInputFieldSchema());
                    row.setFieldType(gridRow.getFieldType());

                    if (gridRow.getDynamicGridExtraPropertyNames() != null) {
                        Map<String, Object> dynamicExtraProperties = new HashMap<>();

                        for (String dynamicGridRowExtraPropertyName : gridRow.getDynamicGridExtraPropertyNames()) {
                            if (dataMap.containsKey(dynamicGridRowExtraPropertyName)) {
                                dynamicExtraProperties.put(dynamicGridRowExtraPropertyName,
                                        dataMap.get(dynamicGridRowExtraPropertyName));
                            }
                        }

                        if (!dynamicExtraProperties.isEmpty()) {
                            if (row.getExtraProperties() == null) {
                                row.setExtraProperties(dynamicExtraProperties);
                            } else {
                                row.getExtraProperties().putAll(dynamicExtraProperties);
                            }

                        }
                    }

                    // Generated rows always take the next counter value, unlike static rows, which
                    // keep an index they already have.
                    row.setOrderIndex(index++);
                    configureGridRowInput(mapper, row);
                    gridRows.add(row);
                }
            }
        }

        gridField.setRows(gridRows);
    }

    /**
     * Parses the row's input schema into the field class for its type. Only RADIO_GROUP accepts a
     * missing schema and gets an empty RadioGroupField in that case; row types not listed here
     * leave the input field unset.
     */
    private void configureGridRowInput(ObjectMapper mapper, GridRow row) throws IOException {
        switch (row.getFieldType()) {
            case EDIT_TEXT: {
                row.setInputField(mapper.readValue(row.getInputFieldSchema(), EditTextField.class));
                break;
            }
            case CHECK_BOX_GROUP: {
                row.setInputField(mapper.readValue(row.getInputFieldSchema(), CheckBoxGroupField.class));
                break;
            }
            case RADIO_GROUP: {
                row.setInputField(row.getInputFieldSchema() != null ? mapper.readValue(row.getInputFieldSchema(), RadioGroupField.class) : new RadioGroupField());
                break;
            }
        }
    }

    /**
     * Emits the uuid returned by saving the result. The outlet is loaded, a visit is found or
     * created for it, the visit's end time is set, and the result is loaded or created, updated
     * with location and metadata, and saved.
     */
    public Single<String> saveForm(Survey survey, String surveyResultUuid,
                                   Map<String, Object> formData,
                                   SurveyResult.SurveyResultStatus surveyResultStatus,
                                   Location location,
                                   String outletUuid) {

        return Single.create(emitter -> {
            try {
                Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);

                // The returned Single only emits from inside these callbacks, so it finishes when
                // the visit Single delivers; the trampoline scheduler keeps that delivery on the
                // thread that emits the visit.
                this.outletVisitRepository.getOrCreateOutletVisit(outlet, location)
                        .observeOn(Schedulers.trampoline())
                        .subscribe(new SingleObserver<OutletVisit>() {
                            // The Disposable is not kept, so disposing the returned Single does
                            // not stop the visit lookup; the isDisposed checks only stop the
                            // emission.
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(OutletVisit outletVisit) {
                                // The visit end time is reset on every save, drafts included, so
                                // it reflects the latest save.
                                outletVisit.setVisitEndDate(new Date());
                                repositoryHelper.save(outletVisit);

                                // An existing result is updated in place; its survey, visit and
                                // outlet are only set when it is first created, so a later save
                                // keeps the original links.
                                SurveyResult surveyResult = repositoryHelper.getByUuid(SurveyResult.class, surveyResultUuid);
                                if (surveyResult == null) {
                                    surveyResult = new SurveyResult();
                                    surveyResult.setUuid(surveyResultUuid);
                                    surveyResult.setSurvey(survey);
                                    surveyResult.setOutletVisit(outletVisit);
                                    surveyResult.setOutlet(outlet);

                                    // The outlet lookup may return null for an unknown uuid, in
                                    // which case the sales structure fields stay unset.
                                    if (outlet != null) {
                                        surveyResult.setSalesStructureGroup(outlet.getSalesStructureGroup());
                                        surveyResult.setSalesStructureGroupPath(outlet.getSalesStructureGroupPath());
                                    }
                                }

                                // The completion date is only written for COMPLETED; a later save
                                // with another status leaves an earlier date in place.
                                if (surveyResultStatus == SurveyResult.SurveyResultStatus.COMPLETED) {
                                    surveyResult.setDateCompleted(Calendar.getInstance().getTime());
                                }

                                // Location is optional; without it the accuracy and coordinates
                                // keep their previous values.
                                if (location != null) {
                                    surveyResult.setAccuracy((double) location.getAccuracy());
                                    surveyResult.setLatitude(location.getLatitude());
                                    surveyResult.setLongitude(location.getLongitude());
                                }

                                User currentUser = TangioMobileApplication.getCurrentAppUser();
                                // These keys are written into the caller's own map, which then
                                // becomes the result data, so the caller sees them added.
                                // surveyResultStatus must not be null because name() is called on
                                // it.
                                formData.put(RESULT_PROP_USER_EMAIL, currentUser.getEmail());
                                formData.put(RESULT_PROP_USER_UUID, currentUser.getUuid());
                                formData.put(RESULT_PROP_SURVEY_NAME, survey.getName());
                                formData.put(RESULT_PROP_SURVEY_UUID, survey.getUuid());
                                formData.put(RESULT_PROP_SURVEY_STATUS, surveyResultStatus.name());

                                surveyResult.setData(formData);

                                String uuidResult = repositoryHelper.save(surveyResult);

                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(uuidResult);
                                }
                            }
                        });
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits the surveys for the current user's client and the given outlet; a null outletUuid is
     * sent as an empty string so the query still gets a value for that parameter.
     */
    public Single<List<Survey>> getSurveys(String outletUuid) {
        return Single.create(emitter -> {
            try {
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();

                List<Survey> surveys = repositoryHelper.find(Survey.class,
                        R.string.sql_get_surveys_by_client_and_outlet, client.getUuid(), outletUuid == null ? "" : outletUuid);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(surveys);
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits the result summary rows for one outlet as DTOs, read with a single query.
     */
    public Single<List<OutletSurveyResultDTO>> getSurveyResultForOutlet(String outletUuid) {
        return Single.create(emitter -> {
            try {
                List<OutletSurveyResultDTO> surveyResultDTOList = repositoryHelper.getEntityDTOList(OutletSurveyResultDTO.class,
                        R.string.sql_get_surveys_result_summary_for_outlet, outletUuid);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(surveyResultDTOList);
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits one view model for each enabled question whose field is an InputField, pairing the
     * question text and field with the answer stored in the result. An unknown result uuid ends in
     * onError, because getSurvey is called on null.
     */
    public Single<List<SurveyResultViewModel>> getSurveyResult(String surveyResultUuid) {
        return Single.create(emitter -> {
            try {
                SurveyResult surveyResult = repositoryHelper.getByUuid(SurveyResult.class, surveyResultUuid);
                // The survey is reloaded by uuid so that its questions come from the store; a
                // missing survey or an empty question list emits an empty list.
                Survey survey = repositoryHelper.getByUuid(Survey.class, surveyResult.getSurvey().getUuid());
                Map<String, Object> data = surveyResult.getData();

                List<SurveyResultViewModel> surveyResultViewModelList = new ArrayList<>();
                List<SurveyQuestion> surveyQuestionList = survey != null ? survey.getSurveyQuestions() : null;

                if (surveyQuestionList == null || surveyQuestionList.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(surveyResultViewModelList);
                    }
                    return;
                }

                // Sorts the survey's own list in place by group id, then by order index; for
                // example (g1,2), (g1,1), (g0,5) becomes (g0,5), (g1,1), (g1,2). A null group id
                // or order index fails the Single.
                Collections.sort(surveyQuestionList, (surveyQuestion, otherQuestion) -> {
                    if (surveyQuestion.getGroupId().equals(otherQuestion.getGroupId())) {
                        return surveyQuestion.getOrderIndex().compareTo(otherQuestion.getOrderIndex());
                    } else {
                        return surveyQuestion.getGroupId().compareTo(otherQuestion.getGroupId());
                    }
                });

                for (SurveyQuestion surveyQuestion : surveyQuestionList) {
                    if (!surveyQuestion.getIsEnabled()) {
                        continue;
                    }

                    ObjectMapper mapper = RestUtils.getObjectMapper();

                    // The schema is parsed here only to read the label and name;
                    // getSurveyQuestionField parses it again below to get the field with its
                    // options filled in.
                    AbstractSurveyField abstractSurveyField = mapper.readValue(surveyQuestion.getFieldSchema(), surveyQuestion.getFieldType().getFieldClass());

                    if (abstractSurveyField instanceof InputField) {
                        // The label is used as the question text, with the field name as the
                        // fallback.
                        String question = ((InputField) abstractSurveyField).getLabel() != null ? ((InputField) abstractSurveyField).getLabel()
                                : ((InputField) abstractSurveyField).getName();
                        // Answers are keyed by field name in the stored data, the same map
                        // saveForm saved; a missing answer gives a null result.
                        Object questionResult = data.get(((InputField) abstractSurveyField).getName());

                        SurveyResultViewModel surveyResultViewModel = new SurveyResultViewModel();
                        surveyResultViewModel.setFieldTypeEnum(surveyQuestion.getFieldType());
                        surveyResultViewModel.setQuestion(question);
                        surveyResultViewModel.setInputField(((InputField) getSurveyQuestionField(surveyQuestion)));
                        surveyResultViewModel.setResult(questionResult);

                        surveyResultViewModelList.add(surveyResultViewModel);
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(surveyResultViewModelList);
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits survey DTOs for the current user's client and outlet; unlike getSurveys, a null
     * outletUuid is passed on unchanged.
     */
    public Single<List<OutletSurveyDTO>> getOutletSurveyDTOList(String outletUuid) {
        return Single.create(emitter -> {
            try {
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();

                List<OutletSurveyDTO> outletSurveyDTOList = repositoryHelper.getEntityDTOList(OutletSurveyDTO.class,
                        R.string.sql_get_survey_dto_list_by_client_and_outlet, client.getUuid(), outletUuid);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSurveyDTOList);
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Deletes the result with the given uuid, then tries to delete its visit if nothing else uses
     * it. An unknown uuid completes without doing anything.
     */
    public Completable deleteSurveyResult(String uuid) {
        return Completable.create(emitter -> {
            try {
                SurveyResult surveyResult = repositoryHelper.getByUuid(SurveyResult.class, uuid);
                // The visit is read before the result is deleted, because deleting the result is
                // what may leave the visit unused.
                OutletVisit outletVisit = surveyResult != null ? surveyResult.getOutletVisit() : null;

                if(surveyResult != null) {
                    repositoryHelper.delete(surveyResult);
                }

                if(outletVisit != null){
                    // The visit cleanup runs as its own subscription on the io scheduler, with its
                    // completion and errors ignored, so this Completable completes without waiting
                    // for it.
                    outletVisitRepository.deleteOutletVisitIfNotUsed(outletVisit.getUuid()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                }

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }
}
