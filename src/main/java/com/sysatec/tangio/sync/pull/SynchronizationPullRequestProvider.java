/*
 * Pulls server data into the local database through a persisted queue, and downloads pending blob
 * files and a client database file over REST. A pull checks that the app is configured and reads
 * the last delete-command timestamp and the device id. Only when the queue table is empty does it
 * then ask a channel for new data. Either way, processQueuedResponses drains the queue in batches,
 * applying delete, update and sales-structure history rows, and queue turns lists of entity maps
 * into such rows. After a batch, device commands and sales-structure path changes are started in
 * the background when that batch held them. All public methods synchronize on the instance, and
 * Java monitors are reentrant, so the nested call from a pull into processQueuedResponses on the
 * same thread does not block.
 */
package com.sysatec.tangio.sync.pull;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.blob.BlobDataLog;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.RepositoryException;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.common.repo.TangioDatabase;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.stock.OutletStockReport;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistory;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor;
import com.sysatec.tangio.system.DeviceCommand;
import com.sysatec.tangio.system.DeviceCommandExecutor;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;

@Singleton
public class SynchronizationPullRequestProvider {
    private static final String LOG_TAG = "sync.pull.request";
    /**
     * Caps how many pending blob entries executeBlobDownload tries per call. With 15 pending, only
     * the first 10 in list order are tried.
     */
    public static final int MAX_NO_OF_BLOB_TO_DOWNLOAD_ONCE = 10;
    /**
     * Kept as a String because it is passed as the selection argument of the queued-results query.
     * Each loop pass of processQueuedResponses fetches one such batch.
     */
    private static final String MAX_NUMBER_OF_ROWS_PER_QUERY = "10";
    public static final String DELETE_SYNCHRONIZATION_ENTITY = "SynchronizationDeleteRecord";
    /**
     * Simple class names of the outlet visit, sales and stock report entities and their item
     * classes. The list is filled once when the class loads.
     */
    public static final List<String> userFilteredClassList = new ArrayList<String>();
    static {
        userFilteredClassList.add(OutletVisit.class.getSimpleName());
        userFilteredClassList.add(OutletSales.class.getSimpleName());
        userFilteredClassList.add(OutletStockReport.class.getSimpleName());
        userFilteredClassList.add(OutletSalesItem.class.getSimpleName());
        userFilteredClassList.add(OutletStockReportItem.class.getSimpleName());
    }
    private final PropertyRepository propertyRepository;
    private final RepositoryHelper repositoryHelper;
    private final SynchronizationPullRequestRESTChannel synchronizationPullRequestRESTChannel;
    private final SynchronizationStatusProvider synchronizationStatusProvider;
    private final Context context;
    private final BlobRepository blobRepository;
    private final DeviceCommandExecutor deviceCommandExecutor;
    private final SalesStructureGroupAssignmentChangeHistoryExecutor salesStructureGroupAssignmentChangeHistoryExecutor;

    @Inject
    public SynchronizationPullRequestProvider(final Context context,
                                               final RepositoryHelper repositoryHelper,
                                               final PropertyRepository propertyRepository,
                                               final SynchronizationStatusProvider synchronizationStatusProvider,
                                               final BlobRepository blobRepository,
                                               final SynchronizationPullRequestRESTChannel synchronizationPullRequestRESTChannel,
                                               final DeviceCommandExecutor deviceCommandExecutor,
                                               final SalesStructureGroupAssignmentChangeHistoryExecutor salesStructureGroupAssignmentChangeHistoryExecutor) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
        this.synchronizationStatusProvider = synchronizationStatusProvider;
        this.blobRepository = blobRepository;
        this.synchronizationPullRequestRESTChannel = synchronizationPullRequestRESTChannel;
        this.deviceCommandExecutor = deviceCommandExecutor;
        this.salesStructureGroupAssignmentChangeHistoryExecutor = salesStructureGroupAssignmentChangeHistoryExecutor;
    }

    /**
     * Runs a full pull with localized entities included and records the outcome with the status
     * provider. A RuntimeException is logged as a pull error and then rethrown; it carries its
     * code only when it is a TangioMobileException. An unconfigured app returns normally, so it is
     * logged as a success.
     */
    public synchronized void sendPullRequest(final User currentUser) {

        try {
            sendPullRequest(currentUser, false);

            this.synchronizationStatusProvider.logPullSuccess(currentUser);

        } catch(RuntimeException e) {
            Integer code = null;
            if (e instanceof TangioMobileException) {
                code = ((TangioMobileException) e).getCode();
            }

            this.synchronizationStatusProvider.logPullError(currentUser, code, e.getMessage());
            throw e;
        }

    }

    /**
     * Uses the injected REST channel. Unlike the one-argument form, it records no success or error
     * status.
     */
    public synchronized void sendPullRequest(final User currentUser, final boolean isExcludeLocalizedEntities) {
        this.sendPullRequest(currentUser, isExcludeLocalizedEntities, this.synchronizationPullRequestRESTChannel);
     }

     /**
      * Reads the configured flag, then the delete timestamp, then the device id through nested
      * Singles, and only pulls when all three succeed. Errors are parked in pullError and thrown
      * after subscribe returns. That check therefore only sees failures delivered before subscribe
      * returns on this thread.
      */
     public synchronized void sendPullRequest(final User currentUser, final boolean isExcludeLocalizedEntities, final SynchronizationPullRequestChannel synchronizationPullRequestChannel) {

        Log.i(LOG_TAG, "Sending Pull Requests");

        // A one-element array lets the anonymous observers write the error back to this method's
        // frame.
        final Throwable[] pullError = new Throwable[1];

        // The trampoline scheduler starts the subscription on the calling thread, which still
        // holds this object's lock.
        this.propertyRepository
            .isConfigured()
            .subscribeOn(Schedulers.trampoline())
            .subscribe(new SingleObserver<Boolean>() {
                 @Override
                 public void onSubscribe(final Disposable disposable) {

                 }

                 @Override
                 public void onSuccess(final Boolean isConfigured) {

                    // When the app is not configured, the pull is only logged and no error is set,
                    // so callers see a normal return.
                    if (isConfigured) {

                        SynchronizationPullRequestProvider.this.propertyRepository
                            .getLastDeleteCommandTimestamp()
                            .subscribe(new SingleObserver<Long>() {
                                @Override
                                public void onSubscribe(final Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(final Long lastDeleteCommandTimestamp) {

                                    SynchronizationPullRequestProvider.this.propertyRepository.getDeviceId().subscribe(new SingleObserver<String>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(String deviceId) {
                                            // The delete timestamp read here goes to the channel
                                            // with the request. executeDeleteData moves it forward
                                            // as delete rows are applied.
                                            SynchronizationPullRequestProvider.this.sendPullRequest(currentUser, isExcludeLocalizedEntities, lastDeleteCommandTimestamp, deviceId, synchronizationPullRequestChannel);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            pullError[0] = e;
                                        }
                                    });




                                }

                                @Override
                                public void onError(Throwable e) {
                                    pullError[0] = e;
                                }
                            });


                    } else {
                        Log.i(LOG_TAG, "Sending Pull Requests has been cancelled - this application has not yet been configured");
                    }

                 }

                 @Override
                 public void onError(final Throwable throwable) {
                    pullError[0] = throwable;
                 }
             });

        // At most one observer sets the slot, because each stage subscribes to the next only on
        // success.
        if (pullError[0] != null) {
            throw new RuntimeException("Unable to send pull request. Error: " + pullError[0].getMessage(), pullError[0]);
        }
    }

    /**
     * A non-empty queue means earlier results are still unprocessed. In that case they are drained
     * and no new server request is made in this call. Otherwise the channel is asked for data, is
     * handed this provider, and the queue is drained afterwards.
     */
    private void sendPullRequest(final User currentUser,
                                 final boolean isExcludeLocalizedEntities,
                                 final Long lastDeleteCommandTimestamp,
                                 final String deviceId,
                                 final SynchronizationPullRequestChannel synchronizationPullRequestChannel) {

        if (this.getQueueSize() > 0) {
            processQueuedResponses();
        } else {
            synchronizationPullRequestChannel.sendPullRequest(currentUser, isExcludeLocalizedEntities, lastDeleteCommandTimestamp, deviceId, this);
            processQueuedResponses();
        }
    }


    /**
     * Counts every row of the queue table, whatever its response type.
     */
    private int getQueueSize() {
        return this.repositoryHelper.count(SynchronizationPullResponseQueue.class);
    }

    /**
     * Loops until the batch query returns null or an empty list, so it ends only once the rows it
     * fetched have been deleted. Any exception that escapes a batch is rethrown as a
     * RepositoryException with the data-read error code, including one from the query itself or
     * from a delete inside a catch.
     */
    public synchronized void processQueuedResponses() {

        Log.i(LOG_TAG, "Processing Queued Pull Responses");

        List<SynchronizationPullResponseQueue> synchronizationPullResponseQueues;
        try {
            while((synchronizationPullResponseQueues = repositoryHelper.find(SynchronizationPullResponseQueue.class, R.string.sql_get_queued_pull_results, new String[]{MAX_NUMBER_OF_ROWS_PER_QUERY})) != null &&
                    !synchronizationPullResponseQueues.isEmpty()) {
                // process results
                boolean handleCommands = false;
                // Both flags are reset per batch. If DeviceCommand updates arrive in two batches,
                // executeDeviceCommands is started twice.
                boolean salesStructureChange = false;

                for(final SynchronizationPullResponseQueue synchronizationPullResponseQueue : synchronizationPullResponseQueues) {
                    try {

                        // A row with no response type is removed without processing.
                        if(synchronizationPullResponseQueue.getResponseType() == null) {
                            Log.e(LOG_TAG, "Unsupported Response Type");

                            repositoryHelper.delete(synchronizationPullResponseQueue);

                            continue;
                        }


                        switch(synchronizationPullResponseQueue.getResponseType()) {
                            case DELETE_DATA:
                                Log.i(LOG_TAG, "Processing queued delete data response for: " + synchronizationPullResponseQueue.getEntityName());
                                this.executeDeleteData(synchronizationPullResponseQueue);

                                break;
                            case UPDATE_DATA:
                                Log.i(LOG_TAG, "Processing update data response for: " + synchronizationPullResponseQueue.getEntityName());

                                try {
                                    // Once any row in the batch is a DeviceCommand update, the
                                    // flag stays true. The name check ignores case.
                                    if (handleCommands == false) {
                                        handleCommands = DeviceCommand.class.getSimpleName().equalsIgnoreCase(synchronizationPullResponseQueue.getEntityName());
                                    }

                                    this.executeUpdateData(synchronizationPullResponseQueue);
                                } catch (Throwable th) {
                                    Log.e(LOG_TAG, "Unable to update queued response for "
                                            + synchronizationPullResponseQueue.getEntityName()
                                            + " with uuid : " + synchronizationPullResponseQueue.getUuid()
                                            + " Error: " + th.getMessage(), th);

                                    Log.i(LOG_TAG, "deleting queue response to avoid blocking of synchronization");
                                    repositoryHelper.delete(synchronizationPullResponseQueue);
                                }
                                break;
                            case SALES_STRUCTURE_GROUP_CHANGE_HISTORY:
                                Log.i(LOG_TAG, "Processing SALES_STRUCTURE_GROUP_CHANGE_HISTORY response for: " + synchronizationPullResponseQueue.getEntityName());
                                // Path changes are applied once after the whole batch, not per
                                // row.
                                salesStructureChange = true;

                                this.executeSalesStructureChangeHistory(synchronizationPullResponseQueue);

                                break;
                            // Other types are logged and skipped with continue, which bypasses the
                            // delete below.
                            default:
                                Log.e(LOG_TAG, "Unsupported Response Type: " + synchronizationPullResponseQueue.getResponseType() + " for: " + synchronizationPullResponseQueue.getEntityName());

                                continue;
                        }

                        // remove after it was processed
                        repositoryHelper.delete(synchronizationPullResponseQueue);
                    } catch(Exception localException) {
                        // Any other failure drops the row as well, so the next batch query does not
                        // return it again. The rest of the batch still runs.
                        Log.e(LOG_TAG, "Unable to process queued response type: " + synchronizationPullResponseQueue.getResponseType() + ". Error: " + localException.getMessage(), localException);
                        repositoryHelper.delete(synchronizationPullResponseQueue);

                    }
                }
                // Runs on the io scheduler without being awaited, so the loop moves on to the next
                // batch at once and a failure is only logged. The current time in milliseconds is
                // passed in.
                if (salesStructureChange) {
                    this.salesStructureGroupAssignmentChangeHistoryExecutor.applySalesStructureGroupPathChanges(new Date().getTime())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(LOG_TAG, "Unable to apply sales structure path changes. Error: " + e.getMessage(), e);

                                }
                            });
                }
                // Runs like the path-change step: started on io, not awaited, and errors are only
                // logged.
                if (handleCommands) {
                    this.deviceCommandExecutor.executeDeviceCommands()
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(LOG_TAG, "Unable to execute device commands. Error: " + e.getMessage(), e);

                                }
                            });
                }
            }

            Log.i(LOG_TAG, "Pull Response Queue is Empty.");
        } catch(Exception localException) {
            // Every cause is reported with the same SYSTEM_DATA_LOOKUP_DATA_READ_ERROR code,
            // whatever it was.
            final String errorMessage = "Unable to process queued responses. Error: " + localException.getMessage();
            Log.e(LOG_TAG, errorMessage, localException);

            throw new RepositoryException(errorMessage, RepositoryException.SYSTEM_DATA_LOOKUP_DATA_READ_ERROR, localException);
        }
    }

    /**
     * Does the same status bookkeeping as the one-argument sendPullRequest, but for blob
     * downloads. An empty pending list counts as a success.
     */
    public synchronized void processPendingBlobDataDownloads(final User currentUser) {

        try {
            this.processPendingBlobDataDownloadsInternal(currentUser);

            this.synchronizationStatusProvider.logBlobDownloadSuccess(currentUser);

        } catch(RuntimeException e) {
            Integer code = null;
            if (e instanceof TangioMobileException) {
                code = ((TangioMobileException) e).getCode();
            }

            this.synchronizationStatusProvider.logBlobDownloadError(currentUser, code, e.getMessage());
            throw e;
        }

    }

    /**
     * Copies five fields from the queued JSON map into a history row and saves it.
     * processQueuedResponses starts applySalesStructureGroupPathChanges after the batch. Every
     * exception is caught and logged here, so the caller still deletes the queue row and a
     * malformed entry is not kept.
     */
    private void executeSalesStructureChangeHistory(final SynchronizationPullResponseQueue synchronizationPullResponseQueue) {
        Log.i(LOG_TAG, "saving SalesStructureChangeHistory from pull queue");
        final ObjectMapper objectMapper = RestUtils.getObjectMapper();

        try {

            @SuppressWarnings("unchecked")
            final Map<String, Object> map = objectMapper.readValue(synchronizationPullResponseQueue.getEntityJSON(), Map.class);

            SalesStructureGroupAssignmentChangeHistory salesStructureGroupAssignmentChangeHistory = new SalesStructureGroupAssignmentChangeHistory();
            salesStructureGroupAssignmentChangeHistory.setEntityName((String) map.get("entityName"));
            salesStructureGroupAssignmentChangeHistory.setEntityUuid((String) map.get("entityUuid"));
            // Under Jackson's default untyped number handling, a JSON integer that fits in 32 bits
            // becomes an Integer and a larger one becomes a Long. A millisecond time such as
            // 1500000000000 is too large for an int, so it arrives as a Long. A missing value
            // fails on unboxing and lands in the catch.
            salesStructureGroupAssignmentChangeHistory.setDateChanged(new Date((Long) map.get("dateChanged")));
            salesStructureGroupAssignmentChangeHistory.setLatestSalesStructureGroupPath((String) map.get("latestSalesStructureGroupPath"));
            salesStructureGroupAssignmentChangeHistory.setPreviousSalesStructureGroupPath((String) map.get("previousSalesStructureGroupPath"));


            repositoryHelper.save(salesStructureGroupAssignmentChangeHistory);

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to save SalesStructureGroupAssignmentChangeHistory", e);
        }

    }

    /**
     * Deletes one local row named by the queued delete record, then sets the last delete-command
     * timestamp to the record's dateUpdated; the next pull sends that timestamp. A parse failure
     * returns quietly, and the caller still removes the queue row.
     */
    private void executeDeleteData(final SynchronizationPullResponseQueue synchronizationPullResponseQueue) {
        Log.i(LOG_TAG, "Processing Queued Delete data Pull Request Response.");

        final ObjectMapper objectMapper = RestUtils.getObjectMapper();

        PullResultDeleteData deleteData;
        try {
            deleteData = objectMapper.readValue(synchronizationPullResponseQueue.getEntityJSON(), PullResultDeleteData.class);
        } catch(IOException localException) {
            Log.e(LOG_TAG, "Unable to convert AbstractEntity JSON Data into Map", localException);
            return;
        }

        // A null or empty uuid skips both the delete and the timestamp update.
        if(deleteData.getEntityUuid() != null && !deleteData.getEntityUuid().isEmpty()) {

            // Converts a snake_case entityName into upper camel case. For outlet_visit: O is
            // upper-cased, utlet is copied, the underscore is dropped, v becomes V and isit is
            // copied, giving OutletVisit. Only the first letter and letters right after an
            // underscore change case. An empty or null name throws here, and the caller's catch
            // then drops the row.
            StringBuilder entityNameBuilder = new StringBuilder();

            entityNameBuilder.append(Character.toUpperCase(deleteData.getEntityName().charAt(0)));
            boolean prevUnderscore = false;
            for (int      i = 1; i < deleteData.getEntityName().length(); i++) {
                if (deleteData.getEntityName().charAt(i) == '_' ) {
                    prevUnderscore = true;
                } else if (prevUnderscore) {
                    entityNameBuilder.append(Character.toUpperCase(deleteData.getEntityName().charAt(i)));
                    prevUnderscore = false;
                } else {
                    entityNameBuilder.append(deleteData.getEntityName().charAt(i));
                }
            }

            this.repositoryHelper.unsynchronizedDeleteRow(entityNameBuilder.toString(), deleteData.getEntityUuid());

            // store deleteTimestamp
            this.propertyRepository.setLastDeleteCommandTimestamp(deleteData.getDateUpdated());

            // This Completable is subscribed with empty handlers, so a failed timestamp write is
            // neither logged nor rethrown.
            this.propertyRepository.setLastDeleteCommandTimestamp(deleteData.getDateUpdated())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(final Disposable disposable) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(final Throwable throwable) {

                        }
                    });

        } else {
            Log.e(LOG_TAG, "Row UUID not set for delete data command for entity: " + deleteData.getEntityName());
        }
    }

    /**
     * Deserializes the queued JSON into the entity class registered for entityName and saves it
     * with REMOTE origin. An unknown name or unparsable JSON only logs and returns, and the caller
     * then deletes the row. Exceptions from save propagate to the UPDATE_DATA catch in
     * processQueuedResponses.
     */
    private void executeUpdateData(final SynchronizationPullResponseQueue synchronizationPullResponseQueue) {

        Log.i(LOG_TAG, "Processing Queued Update data Pull Request Response.");

        final Class<? extends AbstractEntity> entityClass = RepositoryHelper.getEntityClassByName(synchronizationPullResponseQueue.getEntityName());

        if(entityClass == null) {
            Log.e(LOG_TAG, "Unsupported entity: " + synchronizationPullResponseQueue.getEntityName());
            return;
        }

        final ObjectMapper objectMapper = RestUtils.getObjectMapper();

        AbstractEntity abstractEntity;
        try {
            abstractEntity = objectMapper.readValue(synchronizationPullResponseQueue.getEntityJSON(), entityClass);
        } catch(IOException localException) {
            Log.e(LOG_TAG, "Unable to convert AbstractEntity: " + synchronizationPullResponseQueue.getEntityName() + " JSON Data into Model class ", localException);
            return;
        }

        // A fresh map per row is handed to save. Any SQLiteStatement left in it is closed once
        // this entity has been stored.
        Map<String, SQLiteStatement> sqLiteStatementMap = new HashMap<String, SQLiteStatement>();

        abstractEntity.setDataOriginationType(DataOriginationTypeEnum.REMOTE);
        repositoryHelper.save(abstractEntity, DataOriginationTypeEnum.REMOTE, sqLiteStatementMap, true);
        for (SQLiteStatement statement : sqLiteStatementMap.values()) statement.close();

    }

    /**
     * Stores each entity map as its own queue row with the given type and entity name, serialized
     * back to JSON; the execute methods later read that JSON through getEntityJSON. A map that
     * cannot be serialized is skipped while the others are saved. Null or empty input saves
     * nothing. Rows are saved one at a time, so a failure part way leaves the earlier rows queued.
     */
    public synchronized void queue(final SynchronizationPullResponseTypeEnum synchronizationPullResponseType, final String entityName, final List<Map<String, Object>> entityData) {

        // The isLoggable check only avoids building the message. The empty-input message below is
        // logged without such a check.
        if(Log.isLoggable(LOG_TAG, Log.INFO)) {
            Log.i(LOG_TAG, "Queuing Pull Request result for: " + entityName);
        }

        if(entityData != null && !entityData.isEmpty()) {

            final ObjectMapper objectMapper = RestUtils.getObjectMapper();

            SynchronizationPullResponseQueue synchronizationPullResponseQueue;
            for(final Map<String, Object> map: entityData) {

                synchronizationPullResponseQueue = new SynchronizationPullResponseQueue();
                synchronizationPullResponseQueue.setResponseType(synchronizationPullResponseType);
                synchronizationPullResponseQueue.setEntityName(entityName);

                try {
                    synchronizationPullResponseQueue.setEntityJSON(objectMapper.writeValueAsString(map));
                } catch(JsonProcessingException localException) {
                    Log.e(LOG_TAG, "Unable to convert AbstractEntity: " + entityName + " Data to JSON.", localException);
                    continue;
                }

                if (Log.isLoggable(LOG_TAG, Log.INFO)) {
                    Log.i(LOG_TAG, "Queueing " + entityName + " dateUpdated: " + map.get("dateUpdated"));
                }

                repositoryHelper.save(synchronizationPullResponseQueue);
            }
        } else {
            Log.i(LOG_TAG, "Pull Request response is empty - nothing to queue");
        }

    }

    /**
     * Downloads a database file for the current schema version into a new MOBILE_APP_DB blob file
     * and returns it. It returns null on any failure, and no exception leaves this method. The
     * user's email and synchronization token go into the request headers.
     */
    public synchronized File getClientInitRemoteDatabase(final User currentUser) {

        try {

            final StringBuilder mobileServerUrlBuffer = new StringBuilder();
            // The URL read goes through this observer. An error is ignored and leaves the buffer
            // empty.
            this.propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(final Disposable disposable) {

                }

                @Override
                public void onSuccess(final String mobileServerUrl) {
                    mobileServerUrlBuffer.append(mobileServerUrl);
                    if(!mobileServerUrl.endsWith("/")) {
                        mobileServerUrlBuffer.append("/");
                    }
                }

                @Override
                public void onError(final Throwable throwable) {
                }
            });
            String mobileServerUrl = mobileServerUrlBuffer.toString();

            // A random uuid names the destination, so each call uses a fresh blob uuid.
            String blobUuid = UUID.randomUUID().toString();
            File destinationFile = this.blobRepository.getBlobFile(BlobDataTypeEnum.MOBILE_APP_DB, blobUuid);

            // derive download endpoint url
            final StringBuilder serverUrlBuffer = new StringBuilder(mobileServerUrl);
            // After a successful read the buffer already ends with a slash. This step only adds
            // one when the read failed and the string is empty.
            if(!mobileServerUrl.endsWith("/")) {
                serverUrlBuffer.append("/");
            }
            // The resulting path is
            // <base>/api/sync/v2/token/pull/blob/clientAppDatabase/<DB_VERSION>.
            serverUrlBuffer.append("api")
                    .append("/").append("sync").
                    append("/").append("v2").
                    append("/").append("token").
                    append("/").append("pull").
                    append("/").append("blob").
                    append("/").append("clientAppDatabase").
                    append("/").append(TangioDatabase.DB_VERSION);

            String requestUrl = serverUrlBuffer.toString();


            try {

                HttpHeaders httpHeaders = RestUtils.createRequestHeaders(currentUser.getEmail(), currentUser.getSynchronizationToken());
                httpHeaders.setAccept(Arrays.asList(new MediaType[]{MediaType.APPLICATION_JSON, MediaType.APPLICATION_OCTET_STREAM}));
                HttpEntity<?> httpEntity = new HttpEntity<Object>(httpHeaders);


                // With RestTemplate's default error handler, 4xx and 5xx responses throw and are
                // caught below. The else branch then sees only other non-200 codes.
                ResponseEntity<byte[]> byteResponse = RestUtils.getRestTemplate().exchange(requestUrl, HttpMethod.GET, httpEntity, byte[].class, "");

                if(byteResponse.getStatusCode() == HttpStatus.OK) {
                    // If the downloaded bytes cannot be written, null is returned instead of the
                    // file.
                    if (!Utils.copyFile(byteResponse.getBody(), destinationFile)) {
                        Log.w(LOG_TAG, "Unable to save downloaded client init db file: " + destinationFile.getAbsolutePath());
                        return null;
                    }

                } else {
                    Log.w(LOG_TAG, "Unable to download client init db: " + destinationFile.getAbsolutePath() + " Http Status: " + byteResponse.getStatusCode());
                    return null;
                }
            } catch(Exception e) {
                Log.e(LOG_TAG, "Unable to get client specific init db: Error: " + e.getMessage(), e);
                return null;
            }

            return destinationFile;

        } catch(Exception e) {
            Log.e(LOG_TAG, "Unable download and use client specific init db. Error: " + e.getMessage(), e);
        }

        return  null;
    }

    /**
     * At most MAX_NO_OF_BLOB_TO_DOWNLOAD_ONCE of the pending logs are downloaded per call.
     * Exceptions are logged and rethrown.
     */
    private synchronized void processPendingBlobDataDownloadsInternal(final User currentUser) {

        // Any failure is logged and rethrown wrapped, including the URL and device id errors
        // below. Those two therefore end up as a RuntimeException whose cause is another
        // RuntimeException.
        try {
            // first get the pending blob requests
            List<BlobDataLog> blobDataLogs = this.repositoryHelper.find(BlobDataLog.class, R.string.sql_get_pending_blob_requests, new String[0]);

            // Returning with nothing pending is treated as a success by
            // processPendingBlobDataDownloads.
            if(blobDataLogs ==  null || blobDataLogs.isEmpty()) {
                Log.i(LOG_TAG, "BlobDataLog list is Empty.");

            } else {

                // The server URL gets a trailing slash. A read error aborts the whole call before
                // any download.
                final StringBuilder mobileServerUrlBuffer = new StringBuilder();
                final Throwable[] urlError = new Throwable[1];
                this.propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(final String mobileServerUrl) {
                        mobileServerUrlBuffer.append(mobileServerUrl);
                        if(!mobileServerUrl.endsWith("/")) {
                            mobileServerUrlBuffer.append("/");
                        }
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        urlError[0] = throwable;
                    }
                });
                if (urlError[0] != null) {
                    throw new RuntimeException("Unable to read mobile server url. Error: " + urlError[0].getMessage(), urlError[0]);
                }

                final Throwable[] deviceIdError = new Throwable[1];
                this.propertyRepository.getDeviceId().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String deviceId) {
                        // Downloads start only once the device id is available, because each blob
                        // URL carries it as a query parameter.
                        SynchronizationPullRequestProvider.this.executeBlobDownload(currentUser, blobDataLogs, mobileServerUrlBuffer, deviceId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        deviceIdError[0] = e;
                    }
                });
                if (deviceIdError[0] != null) {
                    throw new RuntimeException("Unable to read device id. Error: " + deviceIdError[0].getMessage(), deviceIdError[0]);
                }



            }

        } catch(Exception localException) {
            Log.e(LOG_TAG, "Unable to process blob requests. Error: " + localException.getMessage(), localException);
            throw new RuntimeException("Unable to process blob requests. Error: " + localException.getMessage(), localException);
        }

    }

    /**
     * Tries the first min(10, size) entries in list order. With 15 pending, entries 0 to 9 are
     * tried and the other five are not touched in this call. An entry marked pulled is saved with
     * REMOTE origin. One left unmarked is not saved, so it stays pending.
     */
    private void executeBlobDownload(final User currentUser, List<BlobDataLog> blobDataLogs, final StringBuilder mobileServerUrlBuffer, final String deviceId) {

        String mobileServerUrl = mobileServerUrlBuffer.toString();

        int size = blobDataLogs.size();
        for(int i = 0; i < Math.min(MAX_NO_OF_BLOB_TO_DOWNLOAD_ONCE, size); i++) {
            BlobDataLog blobDataLog = blobDataLogs.get(i);
            File    destinationFile = this.blobRepository.getBlobFile(blobDataLog.getBlobDataType(), blobDataLog.getBlobUuid());

            String requestUrl = getBlobDownloadUrl(mobileServerUrl, blobDataLog.getBlobDataType(), blobDataLog.getBlobUuid(), deviceId);


            try {

                HttpHeaders httpHeaders = RestUtils.createRequestHeaders(currentUser.getEmail(), currentUser.getSynchronizationToken());
                httpHeaders.setAccept(Arrays.asList(new MediaType[]{MediaType.APPLICATION_JSON, MediaType.APPLICATION_OCTET_STREAM}));
                HttpEntity<?> httpEntity = new HttpEntity<Object>(httpHeaders);


                ResponseEntity<byte[]> byteResponse = RestUtils.getRestTemplate().exchange(requestUrl, HttpMethod.GET, httpEntity, byte[].class, "");

                // A 200 with a saved file marks the entry, while a 200 whose write failed leaves
                // it for a retry. Any other status that reaches this check marks it too, so that
                // blob is not requested again.
                if(byteResponse.getStatusCode() == HttpStatus.OK) {
                    if (Utils.copyFile(byteResponse.getBody(), destinationFile)) {
                        blobDataLog.setIsPulled(true);
                    } else {
                        Log.e(LOG_TAG, "Unable to save downloaded blob file: " + destinationFile.getAbsolutePath());
                    }
                } else {
                    Log.w(LOG_TAG, "Unable to download blob: " + destinationFile.getAbsolutePath() + " Http Status: " + byteResponse.getStatusCode());
                    blobDataLog.setIsPulled(true);
                }


                if(blobDataLog.getIsPulled()) {
                    this.repositoryHelper.save(blobDataLog, DataOriginationTypeEnum.REMOTE);
                }

            } catch(IOException localException) {
                // An IOException leaves the entry unmarked, so a later call tries it again.
                Log.e(LOG_TAG, "Unable to send pull request for blob: " + blobDataLog.getUuid() + " Error: " + localException.getMessage(), localException);

            } catch (HttpClientErrorException e) {
                // A 4xx response marks the entry pulled and saves it, so that blob is not
                // requested again.
                Log.e(LOG_TAG, "Unable to send pull request for blob: " + blobDataLog.getUuid() + " Error: " + e.getMessage(), e);
                blobDataLog.setIsPulled(true);
                this.repositoryHelper.save(blobDataLog, DataOriginationTypeEnum.REMOTE);
            } catch(Exception e) {
                // Any other failure leaves the entry pending, for example a 5xx raised by the
                // default handler or a connection error.
                Log.e(LOG_TAG, "Unable to send pull request for blob: " + blobDataLog.getUuid() + " Error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Builds <base>/api/sync/v2/token/pull/blob/<type name>/<uuid>?deviceId=<id>. The type is the
     * enum constant's name, and the uuid and device id are appended as they are, without URL
     * encoding.
     */
    private String getBlobDownloadUrl(final String mobileServerUrl, final BlobDataTypeEnum blobDataTypeEnum, final String blobDataUuid, final String deviceId) {

        final StringBuilder serverUrlBuffer = new StringBuilder(mobileServerUrl);
        // The URL passed from executeBlobDownload already ends with a slash unless it is empty, so
        // this adds nothing in the normal case.
        if(!mobileServerUrl.endsWith("/")) {
            serverUrlBuffer.append("/");
        }

        serverUrlBuffer.append("api")
            .append("/").append("sync").
                append("/").append("v2").
                append("/").append("token").
                append("/").append("pull").
                append("/").append("blob").
                append("/").append(blobDataTypeEnum.name()).
                append("/").append(blobDataUuid).
                append("?deviceId=").append(deviceId);

        return serverUrlBuffer.toString();
    }

}
