/*
 * Sends locally queued changes to the sync server over REST: entity updates, deletions and blob
 * file uploads. The queue-driven executePushRequest reads the device id and server URL, then
 * fetches batches of queued entries for the user and request type and hands each batch to
 * processQueuedRequests. The list-taking overload and pushDatabase skip the queue query and send
 * the given entries at once. processQueuedRequests builds each HTTP call, deletes an entry from
 * the queue store only after it was handled, and swaps the thread's current user while each entry
 * is sent. The URL helpers pick the endpoint from the entity class's @Synchronizable annotation,
 * with a fixed token path for the entities listed in removedSynchronizableEntities.
 */
package com.sysatec.tangio.sync.push;

import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.repo.RepositoryException;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Injected as a single instance; the repositories are its only shared state, since each push call
 * obtains its own RestTemplate, mapper, device id and base URL as locals.
 */
@Singleton
public class SynchronizationPushRequestRESTChannel implements SynchronizationPushRequestChannel {

    /**
     * Tag checked with Log.isLoggable before the debug lines of both executePushRequest methods;
     * the per-entry debug line and the error lines log without that check.
     */
    private static final String LOG_TAG = "restpushchannel";
    private final PropertyRepository propertyRepository;
    private final RepositoryHelper repositoryHelper;
    private final BlobRepository blobRepository;
    private final SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository;
    /**
     * Relative paths appended to the server URL; the push path serves both token updates of listed
     * entities and blob uploads (push/blob).
     */
    private static final String UPDATE_BASE_URI = "api/sync/v2/token/push/";
    private static final String DELETE_BASE_URI = "api/sync/v2/token/delete/";
    /**
     * Query parameter names: update URLs carry both, while delete and blob upload URLs carry only
     * deviceId.
     */
    private static final String DEVICE_ID_KEY = "deviceId";
    private static final String ENTITY_UUID_KEY = "entityUuid";
    /**
     * Entities whose default URI is replaced by the token push/delete base URI.
     * **/
    private String[] removedSynchronizableEntities = {"customer"};

    /**
     * The queue repository is used only by the queue-driven executePushRequest; the other
     * dependencies serve user lookup, deletion, blob access and settings.
     */
    @Inject
    public SynchronizationPushRequestRESTChannel(PropertyRepository propertyRepository,
                                                 RepositoryHelper repositoryHelper,
                                                 BlobRepository blobRepository,
                                                 SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository) {
        this.propertyRepository = propertyRepository;
        this.repositoryHelper = repositoryHelper;
        this.blobRepository = blobRepository;
        this.synchronizationPushRequestQueueRepository = synchronizationPushRequestQueueRepository;
    }

    /**
     * Ships the database as a blob and pushes it for the current app user.
     *
     */
    public Completable pushDatabase(){

        // Captured so the anonymous observer below can reach the blob repository and
        // executePushRequest, where a plain this would mean the observer.
        final SynchronizationPushRequestRESTChannel me = this;

        // Completes once the shipped database entry has been handled, or fails with the error from
        // shipping or sending; each emission is skipped when the subscriber has already disposed.
        return Completable.create(emitter -> {
            try {

                // shipDatabase yields one queue entry describing the database blob, which is sent
                // straight away as a BLOB request instead of waiting for its turn in the queue.
                me.blobRepository.shipDatabase()
                        .observeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SynchronizationPushRequestQueue>() {
                            @Override
                            public void onSubscribe(Disposable d) { }

                            @Override
                            public void onSuccess(SynchronizationPushRequestQueue synchronizationPushRequestQueue) {
                                List<SynchronizationPushRequestQueue> requests = new ArrayList<SynchronizationPushRequestQueue>();
                                requests.add(synchronizationPushRequestQueue);
                                // A failed BLOB upload is logged inside processQueuedRequests and
                                // not rethrown, so this Completable still completes; this catch is
                                // reached only by failures outside the per-entry handling, such as
                                // reading settings or building the REST client.
                                try {
                                    me.executePushRequest(
                                            TangioMobileApplication.getCurrentAppUser(),
                                            SynchronizationPushRequestTypeEnum.BLOB,
                                            requests
                                    );
                                } catch (Exception ex) {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(ex);
                                    }
                                    return;
                                }
                                if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }
                        });
            } catch (Exception ex) {
                if (!emitter.isDisposed()) {
                    emitter.onError(ex);
                }
            }
        });
    }

    /**
     * Sends every queued entry of the given type for the user, batch by batch, until the queue
     * yields nothing new. A failed UPDATE_DATA entry aborts the run with a RepositoryException,
     * while failed deletes and blob uploads stay queued and the run goes on.
     */
    @Override
    public void executePushRequest(User user, SynchronizationPushRequestTypeEnum synchronizationPushRequestType){
        if(Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "executePushRequest - " + synchronizationPushRequestType.name());
        }
        // REST client and JSON mapper from RestUtils, reused for every batch of this run.
        RestTemplate restTemplate = RestUtils.getRestTemplate();
        ObjectMapper mapper = RestUtils.getObjectMapper();
        StringBuilder deviceIdBuilder = new StringBuilder();
        // subscribeOn(trampoline) subscribes on the calling thread, and the builder is read right
        // after subscribe returns, so the id is used only if it was emitted by then; onError is
        // ignored and leaves the id an empty string.
        this.propertyRepository.getDeviceId()
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String p) {
                deviceIdBuilder.append(p);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        // Same pattern for the server URL, without a scheduler; an ignored error leaves the
        // builder empty, which the slash check below turns into "/".
        StringBuilder requestBaseUrlBuilder = new StringBuilder();
        this.propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String p) {
                requestBaseUrlBuilder.append(p);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        // Ensures a trailing slash so the relative URIs join cleanly, e.g. a base of "B" becomes
        // "B/" and an update URL then starts "B/customer".
        if(!requestBaseUrlBuilder.toString().endsWith("/")){
            requestBaseUrlBuilder.append("/");
        }
        String deviceId = deviceIdBuilder.toString();
        String baseUrl = requestBaseUrlBuilder.toString();
        // Taken once, so every batch query in the loop is given the same time value.
        Date date = new Date();
        try {
           List<SynchronizationPushRequestQueue> queuedRequests = null;
            // Each entry is deleted after it is sent, so the next query returns the following
            // batch. The loop ends on an empty batch, or on one that holds only entries already
            // tried in this run (failed entries stay queued for the next sync).
            Set<String> triedUuids = new HashSet<String>();
            do {
                queuedRequests = this.synchronizationPushRequestQueueRepository.getQueuedRequests(user, synchronizationPushRequestType, date);
                List<String> batchUuids = new ArrayList<String>();
                for (SynchronizationPushRequestQueue queuedRequest : queuedRequests) batchUuids.add(queuedRequest.getUuid());
                // containsAll on an empty list is true, so an empty batch also stops here.
                // Example: batch [a, b] where b's delete fails deletes a and leaves b queued; the
                // next query returns [b, c], which holds the new c and is sent (b is tried again);
                // a later query returning only [b] ends the loop.
                if (triedUuids.containsAll(batchUuids)) break;
                triedUuids.addAll(batchUuids);
                if(queuedRequests != null && !queuedRequests.isEmpty()) {
                    processQueuedRequests(mapper, user, deviceId, baseUrl, restTemplate, queuedRequests);
                }
            } while (queuedRequests != null && !queuedRequests.isEmpty());
        }catch (RepositoryException re){
            Log.e(LOG_TAG, "Unable to process queued " + synchronizationPushRequestType.name() + " requests. Error: " + re.getMessage());
            throw re;
        }catch (Exception e){
            String message = "Unable to process queued " + synchronizationPushRequestType.name() + " requests. Error: " + e.getMessage();
            Log.e(LOG_TAG, message);
            throw new RepositoryException(message, RepositoryException.SYSTEM_DATA_LOOKUP_DATA_READ_ERROR, e);
        }
    }

    /**
     * Processes the given requests directly instead of reading them from the queue.
     * @param user
     * @param synchronizationPushRequestType
     * @param prioritizedRequests A list of requests to be executed without waiting for them in queue sequence
     */
    final void executePushRequest(User user, SynchronizationPushRequestTypeEnum synchronizationPushRequestType, List<SynchronizationPushRequestQueue> prioritizedRequests){
        // Reads the device id and base URL exactly as the queue-driven overload, then sends the
        // given list in a single pass; entries still go through processQueuedRequests, so each
        // handled entry is deleted from the queue store.
        if(Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "executePushRequest - " + synchronizationPushRequestType.name());
        }
        RestTemplate restTemplate = RestUtils.getRestTemplate();
        ObjectMapper mapper = RestUtils.getObjectMapper();
        StringBuilder deviceIdBuilder = new StringBuilder();
        this.propertyRepository.getDeviceId().subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String p) {
                deviceIdBuilder.append(p);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        StringBuilder requestBaseUrlBuilder = new StringBuilder();
        this.propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String p) {
                requestBaseUrlBuilder.append(p);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        if(!requestBaseUrlBuilder.toString().endsWith("/")){
            requestBaseUrlBuilder.append("/");
        }
        String deviceId = deviceIdBuilder.toString();
        String baseUrl = requestBaseUrlBuilder.toString();
        Date date = new Date();
        try {
            // Failures map as in the queue-driven overload: a RepositoryException is rethrown,
            // other exceptions are wrapped.
            processQueuedRequests(mapper, user, deviceId, baseUrl, restTemplate, prioritizedRequests);
        }catch (RepositoryException re){
            Log.e(LOG_TAG, "Unable to process queued " + synchronizationPushRequestType.name() + " requests. Error: " + re.getMessage());
            throw re;
        }catch (Exception e){
            String message = "Unable to process queued " + synchronizationPushRequestType.name() + " requests. Error: " + e.getMessage();
            Log.e(LOG_TAG, message);
            throw new RepositoryException(message, RepositoryException.SYSTEM_DATA_LOOKUP_DATA_READ_ERROR, e);
        }
    }

    /**
     * Sends each entry in list order, with auth headers from the user argument, and deletes an
     * entry from the queue store only after its request was handled. A failing UPDATE_DATA entry
     * stops the loop and propagates, leaving it and later entries queued; failing DELETE_DATA and
     * BLOB entries are logged, stay queued, and the loop moves on. A null or empty list does
     * nothing.
     */
    protected void processQueuedRequests(ObjectMapper mapper, User user, String deviceId, String baseUrl, RestTemplate restTemplate, List<SynchronizationPushRequestQueue> queuedRequests) throws Exception {
        if(queuedRequests == null || queuedRequests.isEmpty()){
            return;
        }
        // The thread's user before the loop, put back in the finally block after every entry.
        final User threadUser = TangioMobileApplication.getUserFromThread();
        for(SynchronizationPushRequestQueue queuedRequest : queuedRequests){
            Log.d(LOG_TAG, "Processing - " + queuedRequest.getEntityName() + " - " + queuedRequest.getUuid());
            try {
                // The entry's creator becomes the thread user while it is sent, falling back to
                // the user argument when no creator id is stored or no User is found for that
                // uuid.
                User appUser = null;
                if(queuedRequest.getCreatedByUserId() != null){
                    appUser = this.repositoryHelper.getByUuid(User.class, queuedRequest.getCreatedByUserId());
                }
                if(appUser != null){
                    TangioMobileApplication.setUserOnThread(appUser);
                } else {
                    TangioMobileApplication.setUserOnThread(user);
                }
                // The stored JSON is parsed to a generic map; its "uuid" and, for blobs, its
                // "blobDataType" drive the request below.
                Map<String, Object> entity = mapper.readValue(queuedRequest.getEntityJSON(), Map.class);
                // Auth headers come from the user argument, not from the thread user set above.
                HttpHeaders headers = RestUtils.createRequestHeaders(user.getEmail(), user.getSynchronizationToken());
                switch (queuedRequest.getRequestType()) {
                    case UPDATE_DATA: {
                        UpdateDataRequest updateDataRequest = new UpdateDataRequest();
                        updateDataRequest.setAppVersion(String.valueOf(queuedRequest.getAppVersion()));
                        updateDataRequest.setSchemaVersion(queuedRequest.getSchemaVersion());
                        updateDataRequest.setDeviceId(deviceId);
                        updateDataRequest.setEntityData(entity);
                        HttpEntity<UpdateDataRequest> requestEntity = new HttpEntity<UpdateDataRequest>(updateDataRequest, headers);
                        // The response must echo the entity's uuid; a null response, a missing key
                        // or a different value counts as failure, so the entry is not deleted and
                        // the exception ends the batch.
                        Map<String, Object> pushResponse = restTemplate.postForObject(this.getUpdateRequestUrl(baseUrl, queuedRequest.getEntityName(), deviceId, (String)entity.get("uuid")), requestEntity, Map.class);
                        if(pushResponse == null || !pushResponse.containsKey("uuid") || !pushResponse.get("uuid").equals(entity.get("uuid"))){
                            Log.e(LOG_TAG,  "Invalid push response.");
                            throw new RuntimeException("Invalid push response.");
                        }
                        break;
                    }
                    case DELETE_DATA: {
                        DeleteDataRequest deleteDataRequest = new DeleteDataRequest();
                        deleteDataRequest.setAppVersion(String.valueOf(queuedRequest.getAppVersion()));
                        deleteDataRequest.setDeviceId(deviceId);
                        deleteDataRequest.setUuid((String) entity.get("uuid"));
                        deleteDataRequest.setSchemaVersion(queuedRequest.getSchemaVersion());
                        HttpEntity<DeleteDataRequest> requestEntity = new HttpEntity<DeleteDataRequest>(deleteDataRequest, headers);
                        // The response body is not checked; any call that returns without an
                        // exception counts as success.
                        restTemplate.postForObject(this.getDeleteRequestUrl(baseUrl, queuedRequest.getEntityName(), deviceId), requestEntity, Map.class);
                        break;
                    }
                    case BLOB: {
                        LinkedMultiValueMap<String, Object> multipartRequest = new LinkedMultiValueMap<>();
                        try {
                            // With no blob file nothing is uploaded, yet the entry is still
                            // deleted below.
                            File blobFile = this.blobRepository.getBlobFile(entity);
                            if (blobFile != null) {
                                FileSystemResource fsResource = new FileSystemResource(blobFile);
                                multipartRequest.add("file", fsResource);
                                multipartRequest.add("name", blobFile.getName());
                                multipartRequest.add("blobDataType", this.blobRepository.getBlobDataType(entity));
                                multipartRequest.add("blobUuid", this.blobRepository.getBlobUuid(entity));
                                // The multipart content type is set only on this entry's headers,
                                // which are built fresh for each entry.
                                headers.setContentType(MediaType.MULTIPART_FORM_DATA);
                                HttpEntity<LinkedMultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multipartRequest, headers);
                                String uploadUri = this.getUploadBlobRequestUrl(baseUrl, deviceId);
                                restTemplate.exchange(uploadUri, HttpMethod.POST, requestEntity, String.class);
                            }
                            break;
                        } catch(Exception exb){
                            // A failed mobile app db upload is logged and the request is still removed
                            if(BlobDataTypeEnum.MOBILE_APP_DB.name().equalsIgnoreCase((String)entity.get("blobDataType"))){
                                Log.e(LOG_TAG, "Unable to push mobile app db. Error: "  + exb.getMessage(), exb);
                                break;
                            } else {
                                // Failures of any other blob type go to the outer catch, which
                                // logs them and leaves the entry queued.
                                throw exb;
                            }
                        }
                    }
                }
                // Reached only when the entry's request was handled, so a failure above keeps the
                // entry queued for a later run.
                this.repositoryHelper.delete(queuedRequest);
            }catch (Exception e){
                Log.e(LOG_TAG,  "Unable to process queued " + queuedRequest.getRequestType() + " request for entity: " + queuedRequest.getEntityName() + " request.", e);
                // Only update failures propagate and end the batch; a failed delete or blob upload
                // stays queued and a later query can return it again.
                if(queuedRequest.getRequestType() == SynchronizationPushRequestTypeEnum.UPDATE_DATA){
                    throw e;
                }
            } finally {
                // Gives the thread back the user it had before (none on a pool thread) after every
                // entry, whatever the outcome.
                if (threadUser == null) TangioMobileApplication.removeUserFromThread(); else TangioMobileApplication.setUserOnThread(threadUser);
            }
        }
    }

    public String getUpdateRequestUrl(String baseUrl, String entityName, String deviceId, String entityUuid) {
        StringBuilder requestBaseUrl = new StringBuilder(baseUrl);
        String uri;
        Class<?> entityClass = RepositoryHelper.getEntityClassByName(entityName);
        Synchronizable synchronizable = null;
        if (entityClass != null) {
            synchronizable = entityClass.getAnnotation(Synchronizable.class);
        }
        if (synchronizable != null) {
            uri = synchronizable.updateUri();
        } else {
            uri = entityName.toLowerCase(Locale.ROOT);
        }
        if(uri.equalsIgnoreCase(entityName)){
            for(String removedSynchronizableEntity : this.removedSynchronizableEntities){
                if(removedSynchronizableEntity.equalsIgnoreCase(entityName)){
                    uri = UPDATE_BASE_URI + entityName.toLowerCase(Locale.ROOT);
                }
            }
        }
        requestBaseUrl.append(uri);
        // A path that already carries a query string gets the parameters joined with "&" instead
        // of a second "?".
        if(!uri.contains("?")){
            requestBaseUrl.append("?");
        } else{
            requestBaseUrl.append("&");
        }
        requestBaseUrl.append(DEVICE_ID_KEY).append("=").append(deviceId).append("&");
        requestBaseUrl.append(ENTITY_UUID_KEY).append("=").append(entityUuid);
        return requestBaseUrl.toString();
    }

    /**
     * Same path rules as getUpdateRequestUrl, but with deleteUri, the token delete path and only
     * the deviceId parameter; e.g. base "B/", entity "customer" without annotation, device "D"
     * gives "B/api/sync/v2/token/delete/customer?deviceId=D".
     */
    private String getDeleteRequestUrl(String baseUrl, String entityName, String deviceId) {
        StringBuilder requestBaseUrl = new StringBuilder(baseUrl);
        String uri;
        Class<?> entityClass = RepositoryHelper.getEntityClassByName(entityName);
        Synchronizable synchronizable = null;
        if (entityClass != null) {
            synchronizable = entityClass.getAnnotation(Synchronizable.class);
        }
        if (synchronizable != null) {
            uri = synchronizable.deleteUri();
        } else {
            uri = entityName.toLowerCase(Locale.ROOT);
        }
        if(uri.equalsIgnoreCase(entityName)){
            for(String removedSynchronizableEntity : this.removedSynchronizableEntities){
                if(removedSynchronizableEntity.equalsIgnoreCase(entityName)){
                    uri = DELETE_BASE_URI + entityName.toLowerCase(Locale.ROOT);
                }
            }
        }
        requestBaseUrl.append(uri);
        if(!uri.contains("?")){
            requestBaseUrl.append("?");
        } else{
            requestBaseUrl.append("&");
        }
        requestBaseUrl.append(DEVICE_ID_KEY).append("=").append(deviceId);
        return requestBaseUrl.toString();
    }

    /**
     * Blob uploads use one fixed endpoint under the token push path, e.g.
     * "B/api/sync/v2/token/push/blob?deviceId=D"; the slash check only matters for a base without
     * one, since both executePushRequest overloads already add it.
     */
    private String getUploadBlobRequestUrl(String baseUrl, String deviceId) {
        StringBuilder requestBaseUrl = new StringBuilder(baseUrl);
        if(!baseUrl.endsWith("/")){
            requestBaseUrl.append("/");
        }
        requestBaseUrl.append(UPDATE_BASE_URI).append("blob").append("?");
        requestBaseUrl.append(DEVICE_ID_KEY).append("=").append(deviceId);
        return requestBaseUrl.toString();
    }
}
