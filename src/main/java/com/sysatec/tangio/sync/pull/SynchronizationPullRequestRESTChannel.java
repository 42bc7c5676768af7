/*
 * Pulls server-side changes for each entity listed by RepositoryHelper and hands every page of
 * results to a SynchronizationPullRequestProvider queue. sendPullRequest, the only public method,
 * resolves the server base URL and builds a search URL per entity. It then calls
 * executePullRequest, which POSTs the last-seen timestamp and follows nextPageUri links until a
 * page is empty or missing. Once the device is marked initialized, it also pulls sales-structure
 * group assignment change history for each pull-capable SalesStructureFilterable entity, starting
 * from the newest locally stored dateChanged. The SQL that finds those dates is built once in the
 * constructor from the QClass registry.
 */
package com.sysatec.tangio.sync.pull;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.EntityVersion;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.settings.Property;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.PagedResource;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

@Singleton
public class SynchronizationPullRequestRESTChannel implements SynchronizationPullRequestChannel {

    private static final String LOG_TAG = "syncpullrestchan";

    /**
     * Query-parameter names for search URLs; sortAscendingBy is always paired with
     * DATE_UPDATED_FILTER_FIELD to request ordering by dateUpdated.
     */
    private static final String SORT_ASC_BY_KEY = "sortAscendingBy";
    private static final String ITEMS_PER_PAGE_KEY = "itemsPerPage";
    private static final String APP_VERSION_KEY = "appVersion";
    private static final String LANGUAGE_KEY = "lang";
    private static final String SCHEMA_VERSION_KEY = "schemaVersion";
    private static final String DEVICE_ID_KEY = "deviceId";

    /**
     * Relative paths appended to the server URL. The change-history one gets the entity's simple
     * name appended.
     */
    private static final String PULL_REQUEST_API_ENDPOINT = "api/sync/v2/token/pull/";
    private static final String SS_CHANGE_HISTORY_REQUEST_API_ENDPOINT =
            "api/sync/v2/token/salesStructureGroupAssignmentChangeHistory/";

    private static final String DATE_UPDATED_FILTER_FIELD = "dateUpdated";

    private final RepositoryHelper repositoryHelper;
    private final PropertyRepository propertyRepository;

    /**
     * UNION query built once at construction. It maps each SalesStructureFilterable entity's
     * simple name to its newest stored dateChanged, and is an empty string when no such entity is
     * registered.
     */
    private final String salesStructureChangeHistoryMaxDateQuery;

    @Inject
    public SynchronizationPullRequestRESTChannel(RepositoryHelper repositoryHelper, PropertyRepository propertyRepository) {
        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
        salesStructureChangeHistoryMaxDateQuery = buildSalesStructureChangeHistoryMaxDateQuery();
    }

    @Override
    public void sendPullRequest(User user, boolean isFullPull, Long lastIdReceived, String deviceId, SynchronizationPullRequestProvider synchronizationPullProvider) {

        // The returned list is added to, so it must be modifiable. When a last id is given, a
        // SynchronizationDeleteRecord entry carrying it is added, so deleted records are pulled in
        // the same loop as ordinary entities.
        List<EntityVersion> entityVersionsMap = repositoryHelper.getEntityVersionMapForPullRequest(user, isFullPull);
        if (lastIdReceived != null)
            entityVersionsMap.add(new EntityVersion("SynchronizationDeleteRecord", lastIdReceived.longValue(), null));

        final StringBuilder serverUrlBuilder = new StringBuilder();
        // The URL is read right after subscribe returns, so only a value delivered during
        // subscription is used; on error or later delivery the builder stays empty. A trailing
        // slash is ensured so relative paths can be appended directly.
        propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String value) {
                serverUrlBuilder.append(value);
                if (!value.endsWith("/"))
                    serverUrlBuilder.append("/");
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

        final String serverUrl = serverUrlBuilder.toString().trim();

        String serverUrlWithoutPath = serverUrl;
        try {
            serverUrlWithoutPath = serverUrl.substring(0, serverUrl.lastIndexOf(new URI(serverUrl).getPath()));
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to resolve serverUrlWithoutPath Error: " + e.getMessage(), e);
        }

        // One RestTemplate is shared by every entity pull in this call.
        final RestTemplate restTemplate = RestUtils.getRestTemplate();

        for (EntityVersion entity : entityVersionsMap) {

            final String entityName = entity.getEntityName();

            String endpoint;
            try {
                // An entity whose URL cannot be built is logged and skipped, and the remaining
                // entities are still pulled.
                endpoint = getEntitySearchUrl(serverUrl, entityName, deviceId);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
                continue;
            }

            executePullRequest(restTemplate, user, synchronizationPullProvider, serverUrlWithoutPath,
                    entityName, endpoint, entity.getLastUpdatedTimestamp(),
                    entity.getRequestParamaters());
        }

        // Sales-structure change history is only pulled once the device is initialized
        Property propIsInitialized = repositoryHelper.get(Property.class, R.string.sql_get_property_by_name, new String[]{"device.is.initialized"});
        // Without this property no change history is requested at all.
        if (propIsInitialized != null) {

            // Keys are entity simple names, and values are the newest stored dateChanged as a
            // long.
            Map<String, Long> maxDates = repositoryHelper.getAsLongMap(salesStructureChangeHistoryMaxDateQuery, new String[0]);

            for (QClass qClass : QClassFactory.getQClassMap().values()) {

                Class<?> clazz = qClass.getType();

                if (!SalesStructureFilterable.class.isAssignableFrom(clazz)) // only ss-filterable
                    continue;

                Synchronizable synchronizable = clazz.getAnnotation(Synchronizable.class);
                if (synchronizable != null) // with pull
                    if (synchronizable.type() == SynchronizableTypeEnum.PULL || synchronizable.type() == SynchronizableTypeEnum.BOTH) {

                        final String entityName = clazz.getSimpleName();

                        String endpoint;
                        try {
                            endpoint = getSalesStructureGroupChangeHistorySearchUrl(serverUrl, entityName, deviceId);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
                            continue;
                        }

                        // Falls back to the initialization property's creation time when no
                        // history is stored or the stored maximum is 0. For example, with no rows
                        // for an entity, its history starts at the moment the device was
                        // initialized.
                        Long lastIdReceivedSS = maxDates.get(entityName);
                        executeSalesStructureGroupChangeHistoryPullRequest(user, synchronizationPullProvider, serverUrlWithoutPath, entityName, endpoint, lastIdReceivedSS != null && lastIdReceivedSS != 0 ? lastIdReceivedSS : propIsInitialized.getDateCreated().getTime());
                    }
            }
        }

    }

    /**
     * Pulls one entity page by page. The timestamp, as a Date, is the POST body of every request,
     * follow-up pages included; null or non-positive values become the epoch. Each non-empty page
     * is queued before the next is fetched, so a failure midway leaves earlier pages queued and
     * ends the pull after logging.
     */
    private void executePullRequest(RestTemplate restTemplate, User user, SynchronizationPullRequestProvider synchronizationPullProvider, String serverUrlWithoutPath, final String entityName,
                                    String endpoint, Long lastIdReceived, Map<String, String> requestParameters) {

        Date lastUpdatedDate = null;
        if(lastIdReceived != null && lastIdReceived > 0)
            lastUpdatedDate = new Date(lastIdReceived);
        else
            lastUpdatedDate = new Date(0);

        Uri.Builder builder = Uri.parse(endpoint).buildUpon();

        // Adds the default page size only when the URL lacks one; search URLs built from a
        // Synchronizable annotation already carry its itemsPerPage.
        if (!endpoint.contains(ITEMS_PER_PAGE_KEY)) {
            builder.appendQueryParameter(ITEMS_PER_PAGE_KEY, String.valueOf(PagedResource.DEFAULT_ITEMS_PER_PAGE));
        }

        // Add the specific Uri parameters from the EntityVersion bean
        if (requestParameters != null) {
            // These are appended, so a key that is already in the URL appears twice rather than
            // being replaced.
            for (String key : requestParameters.keySet()) {
                builder.appendQueryParameter(key, requestParameters.get(key));
            }
        }

        // Generate the final endpoint
        endpoint = builder.build().toString();

        if (Log.isLoggable(LOG_TAG, Log.INFO))
            Log.i(LOG_TAG, "Generating Pull Request for: " + entityName + " To: " + endpoint + " Timestamp: " + lastIdReceived);

        PagedResource result = null;

        try {
            HttpHeaders headers = RestUtils.createRequestHeaders(user.getEmail(), user.getSynchronizationToken());
            result = restTemplate.postForObject(endpoint, new HttpEntity<>(lastUpdatedDate, headers),
                    PagedResource.class);

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
            return;
        }

        if (Log.isLoggable(LOG_TAG, Log.INFO) && (result == null || result.getItems() == null || result.getItems().isEmpty())) {
            Log.i(LOG_TAG, "Got Empty Pull Request result for: " + entityName);
        }

        final StringBuilder builderUrlNextPage = new StringBuilder();

        // The loop ends on a null or empty page, a missing next page URI, or a request failure,
        // which sets result to null.
        while (result != null && result.getItems() != null && !result.getItems().isEmpty()) {

            if (Log.isLoggable(LOG_TAG, Log.INFO))
                Log.i(LOG_TAG, "Got Pull Request result for: " + entityName + " Number of Items: " + result.getNumberOfItems());

            // Delete records are queued as DELETE_DATA; every other entity is queued as
            // UPDATE_DATA.
            if (entityName.equals("SynchronizationDeleteRecord")) {
                synchronizationPullProvider.queue(SynchronizationPullResponseTypeEnum.DELETE_DATA, entityName, result.getItems());
            } else {
                synchronizationPullProvider.queue(SynchronizationPullResponseTypeEnum.UPDATE_DATA, entityName, result.getItems());
            }

            if (result.getNextPageUri() == null) break;

            builderUrlNextPage.setLength(0);
            builderUrlNextPage.append(serverUrlWithoutPath);
            String theNextPageUri2 = result.getNextPageUri();
            if (theNextPageUri2.endsWith("/"))
                builderUrlNextPage.append(theNextPageUri2.substring(0, theNextPageUri2.length() - 1));
            else
                builderUrlNextPage.append(theNextPageUri2);

            // The sort parameter is re-added when the server's link omits it, joined with & or ?
            // depending on whether a query string already exists.
            if (!theNextPageUri2.contains(SORT_ASC_BY_KEY)) {
                builderUrlNextPage.append(result.getNextPageUri().contains("?") ? "&" : "?");
                builderUrlNextPage.append(SORT_ASC_BY_KEY);
                builderUrlNextPage.append("=");
                builderUrlNextPage.append(DATE_UPDATED_FILTER_FIELD);
            }

            if (Log.isLoggable(LOG_TAG, Log.INFO))
                Log.i(LOG_TAG, theNextPageUri2);

            try {
                HttpHeaders headers2 = RestUtils.createRequestHeaders(user.getEmail(), user.getSynchronizationToken());
                HttpEntity<Date> entity2 = new HttpEntity<>(lastUpdatedDate, headers2);
                result = restTemplate.postForObject(builderUrlNextPage.toString(), entity2, PagedResource.class);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
                result = null;
            }
        }
    }

    /**
     * For filterable entities A and B it yields SELECT 'A', MAX(dateChanged) FROM
     * SalesStructureGroupAssignmentChangeHistory WHERE entityName LIKE 'A' UNION SELECT 'B', and
     * so on. It includes every SalesStructureFilterable type, pulled or not; sendPullRequest
     * applies the Synchronizable filter when it uses the result.
     */
    private String buildSalesStructureChangeHistoryMaxDateQuery() {
        StringBuilder queryBuilder = new StringBuilder();
        for (QClass qClass : QClassFactory.getQClassMap().values()) {
            Class<?> clazz = qClass.getType();
            if (!SalesStructureFilterable.class.isAssignableFrom(clazz)) continue;

            if (queryBuilder.length() > 0) queryBuilder.append(" UNION ");
            queryBuilder.append("SELECT '").append(clazz.getSimpleName()).append("', MAX(dateChanged) FROM SalesStructureGroupAssignmentChangeHistory");
            queryBuilder.append(" WHERE entityName LIKE '").append(clazz.getSimpleName()).append("'");
        }
        return queryBuilder.toString();
    }

    /**
     * Pages like executePullRequest, but uses its own RestTemplate, adds no EntityVersion
     * parameters and queues every page as SALES_STRUCTURE_GROUP_CHANGE_HISTORY.
     */
    private void executeSalesStructureGroupChangeHistoryPullRequest(User user, SynchronizationPullRequestProvider synchronizationPullProvider, String serverUrlWithoutPath, final String entityName,
                                    String endpoint, Long lastIdReceived) {

        Date lastUpdatedDate = null;
        if(lastIdReceived != null && lastIdReceived > 0)
            lastUpdatedDate = new Date(lastIdReceived);
        else
            lastUpdatedDate = new Date(0);

        final RestTemplate restTemplate = RestUtils.getRestTemplate();

        if (Log.isLoggable(LOG_TAG, Log.INFO))
            Log.i(LOG_TAG, "Generating SalesStructureGroupChangeHistory Pull Request for: " + entityName + " To: " + endpoint + " Timestamp: " + lastIdReceived);

        // URLs from getSalesStructureGroupChangeHistorySearchUrl already end with
        // itemsPerPage=1000, so for calls from sendPullRequest this branch adds nothing.
        if (!endpoint.contains(ITEMS_PER_PAGE_KEY)) {
            Uri.Builder builder = Uri.parse(endpoint).buildUpon();

            builder.appendQueryParameter(ITEMS_PER_PAGE_KEY, String.valueOf(PagedResource.DEFAULT_ITEMS_PER_PAGE));

            endpoint = builder.build().toString();
        }

        PagedResource result = null;
        try {
            HttpHeaders headers = RestUtils.createRequestHeaders(user.getEmail(), user.getSynchronizationToken());
            result = restTemplate.postForObject(endpoint, new HttpEntity<>(lastUpdatedDate, headers), PagedResource.class);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
            return;
        }

        final StringBuilder builderUrlNextPage = new StringBuilder();

        while (result != null && result.getItems() != null && !result.getItems().isEmpty()) {

            if (Log.isLoggable(LOG_TAG, Log.INFO))
                Log.i(LOG_TAG, "Got SalesStructureGroupChangeHistory Pull Request result for: " + entityName + " Number of Items: " + result.getNumberOfItems());

            synchronizationPullProvider.queue(SynchronizationPullResponseTypeEnum.SALES_STRUCTURE_GROUP_CHANGE_HISTORY, entityName, result.getItems());

            if (result.getNextPageUri() == null) break;

            builderUrlNextPage.setLength(0);
            builderUrlNextPage.append(serverUrlWithoutPath);
            String theNextPageUri2 = result.getNextPageUri();
            if (theNextPageUri2.endsWith("/"))
                builderUrlNextPage.append(theNextPageUri2.substring(0, theNextPageUri2.length() - 1));
            else
                builderUrlNextPage.append(theNextPageUri2);

            if (!theNextPageUri2.contains(SORT_ASC_BY_KEY)) {
                builderUrlNextPage.append(result.getNextPageUri().contains("?") ? "&" : "?");
                builderUrlNextPage.append(SORT_ASC_BY_KEY);
                builderUrlNextPage.append("=");
                builderUrlNextPage.append(DATE_UPDATED_FILTER_FIELD);
            }

            if (Log.isLoggable(LOG_TAG, Log.INFO))
                Log.i(LOG_TAG, theNextPageUri2);

            try {
                HttpHeaders headers2 = RestUtils.createRequestHeaders(user.getEmail(), user.getSynchronizationToken());
                HttpEntity<Date> entity2 = new HttpEntity<>(lastUpdatedDate, headers2);
                result = restTemplate.postForObject(builderUrlNextPage.toString(), entity2, PagedResource.class);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to send pull request for: " + entityName + " Error: " + e.getMessage(), e);
                result = null;
            }
        }
    }

    /**
     * The path comes from the Synchronizable pullUri, or else from the lower-cased name plus s, so
     * Customer becomes customers. Sort, app version, schema version, device id, language and the
     * annotation's page size then follow as query parameters.
     */
    private String getEntitySearchUrl(String serverUrl, String entity, String deviceId) throws PackageManager.NameNotFoundException {
        final StringBuilder entitySearchUrl = new StringBuilder(serverUrl);
        String path = null;
        Class<?> clazz = RepositoryHelper.getEntityClassByName(entity);
        Synchronizable synchronizable = clazz != null ? clazz.getAnnotation(Synchronizable.class) : null;
        if (synchronizable != null) {
            path = synchronizable.pullUri();
        } else {
            path = entity.toLowerCase(Locale.ROOT) + "s";
        }

        // Delete records are served from the pull API endpoint
        if ("SynchronizationDeleteRecord".equals(entity)) {
            // Gives api/sync/v2/token/pull/synchronizationDeleteRecord, overriding any annotation
            // path.
            path = PULL_REQUEST_API_ENDPOINT + Character.toLowerCase(entity.charAt(0)) + entity.substring(1);
        }

        entitySearchUrl.append(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
        // Picks the separator: ? when the path has no query, nothing when it already ends with ?
        // or &, otherwise &.
        entitySearchUrl.append(!path.contains("?") ? "?" : (path.endsWith("?") || path.endsWith("&") ? "" : "&"));
        entitySearchUrl.append(SORT_ASC_BY_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(DATE_UPDATED_FILTER_FIELD);
        entitySearchUrl.append("&");
        entitySearchUrl.append(APP_VERSION_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(com.sysatec.tangio.common.AppVersion.getAppVersion());
        entitySearchUrl.append("&");
        entitySearchUrl.append(SCHEMA_VERSION_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(com.sysatec.tangio.common.AppVersion.getSchemaVersion());
        entitySearchUrl.append("&");
        entitySearchUrl.append(DEVICE_ID_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(deviceId);

        // Language is added only if the locale is delivered during subscribe; otherwise the URL
        // carries no lang parameter.
        propertyRepository.getLocale().subscribe(new SingleObserver<Locale>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Locale value) {
                entitySearchUrl.append("&").append(LANGUAGE_KEY).append("=").append(value.getLanguage());
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // Entities without the annotation get no page size here, so executePullRequest adds the
        // default.
        if (synchronizable != null) {
            entitySearchUrl.append("&");
            entitySearchUrl.append(ITEMS_PER_PAGE_KEY);
            entitySearchUrl.append("=");
            entitySearchUrl.append(synchronizable.itemsPerPage());
        }

        return entitySearchUrl.toString();
    }

    /**
     * Appends the change-history endpoint plus the entity's simple name, the same sort, version
     * and device id parameters, no language, and a fixed page size. For example:
     * .../salesStructureGroupAssignmentChangeHistory/Customer?sortAscendingBy=dateUpdated&...&itemsPerPage=1000.
     */
    private String getSalesStructureGroupChangeHistorySearchUrl(String serverUrl, String entity, String deviceId) throws PackageManager.NameNotFoundException {
        final StringBuilder entitySearchUrl = new StringBuilder(serverUrl);
        String path = SS_CHANGE_HISTORY_REQUEST_API_ENDPOINT + entity;
        entitySearchUrl.append(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
        entitySearchUrl.append(!path.contains("?") ? "?" : "");
        entitySearchUrl.append(SORT_ASC_BY_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(DATE_UPDATED_FILTER_FIELD);
        entitySearchUrl.append("&");
        entitySearchUrl.append(APP_VERSION_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(com.sysatec.tangio.common.AppVersion.getAppVersion());
        entitySearchUrl.append("&");
        entitySearchUrl.append(SCHEMA_VERSION_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(com.sysatec.tangio.common.AppVersion.getSchemaVersion());
        entitySearchUrl.append("&");
        entitySearchUrl.append(DEVICE_ID_KEY);
        entitySearchUrl.append("=");
        entitySearchUrl.append(deviceId);
        entitySearchUrl.append("&").append(ITEMS_PER_PAGE_KEY).append("=").append(1000);

        return entitySearchUrl.toString();
    }
}
