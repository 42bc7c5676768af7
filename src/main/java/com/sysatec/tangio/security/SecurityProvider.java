/*
 * Authenticates app users against locally stored, BCrypt-hashed PIN credentials, and sets up a
 * device by getting a synchronization token from the mobile server. initialize does the remote
 * setup: it requests the token, may replace the local database, sends the first pull request and
 * marks the device initialized. login then checks the PIN and account state, registers an Android
 * sync account and hands the user to markUserAsLoggedOn. The logged-on user is shared process-wide
 * as TangioMobileApplication's current app user, which changePin and validatePinInput read, so
 * they need a prior login. Several steps read a repository result right after subscribing, so they
 * depend on those sources emitting on the calling thread.
 */
package com.sysatec.tangio.security;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.common.AppVersion;
import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.security.spring.BCryptPasswordEncoder;
import com.sysatec.tangio.security.spring.PasswordEncoder;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.user.CredentialsTypeEnum;
import com.sysatec.tangio.user.User;
import com.sysatec.tangio.user.UserCredential;
import com.sysatec.tangio.user.UserRepository;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/**
 * Provider for authentication with the system. Handles locally and remote authentication and setup.
 *
 */
@SuppressLint("CommitPrefEdits")
@Singleton
public class SecurityProvider {

    /**
     * Tag for every Log call in the class; autoLogonLastLoggedonUser and enableSyncAccount also
     * pass it to Log.isLoggable, so debug output can be switched on per tag.
     */
    static final String LOG_TAG = "SecurityProvider";

    /**
     * Content authority that enableSyncAccount turns on for automatic and periodic sync of each
     * sync account it creates.
     */
    public static final String SYNC_AUTHORITY = "com.sysatec.tangio.sync.provider";
    /**
     * Account type under which sync accounts are looked up and created; within this type each
     * account is named by the user's email.
     */
    private static final String SYNC_ACCOUNT_TYPE = "com.sysatec.tangio.sync.account";

    /**
     * Period passed to ContentResolver.addPeriodicSync, in seconds: 15 * 60 = 900, one sync every
     * fifteen minutes.
     */
    public static final long SYNC_INTERVAL_SECONDS = 15 * 60L;

    /**
     * Accepts exactly four ASCII digits; validatePin uses matches(), so the whole string must fit,
     * e.g. "0123" passes while "123" and "12345" fail.
     */
    private static final String PIN_VALIDATOR_REGEX = "[0-9]{4,4}";
    /**
     * Relative endpoint appended to the configured mobile server URL when requesting a
     * synchronization token.
     */
    private static final String CREATE_SYNC_TOKEN_API_PATH = "api/sync/v2/create-token";

    final Context context;

    final UserRepository userRepository;

    final PropertyRepository propertyRepository;

    final RepositoryHelper repositoryHelper;

    /**
     * Checks the PIN typed at login against the stored BCrypt hash; changePin hashes new PINs with
     * its own BCrypt encoder instance.
     */
    final protected PasswordEncoder passwordEncoder;

    /**
     * Fetches the client initialization database and sends the first pull request during
     * initialize.
     */
    private final SynchronizationPullRequestProvider synchronizationPullRequestProvider;

    final ClientFeatureRepository clientFeatureRepository;


    /**
     * Initialize this class with the required dependencies injected by dagger logic
     *
     * @param context
     * @param userRepository
     */
    @Inject
    public SecurityProvider(Context context,
                            UserRepository userRepository,
                            PropertyRepository propertyRepository,
                            SynchronizationPullRequestProvider synchronizationPullRequestProvider,
                            RepositoryHelper repositoryHelper,
                            ClientFeatureRepository clientFeatureRepository) {
        this.context = context;
        this.userRepository = userRepository;
        this.propertyRepository = propertyRepository;
        // The encoder is created here rather than injected, so every instance compares PINs with
        // BCrypt.
        this.passwordEncoder = new BCryptPasswordEncoder();
        this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
        this.repositoryHelper = repositoryHelper;
        this.clientFeatureRepository = clientFeatureRepository;
    }


    /**
     * Validates the pin against the PIN VALIDATION REGEX defined in this class.
     *
     * @param pin Pin to validate
     * @return True if the pin is valid. False otherwise (including a null pin or a regex that fails to compile)
     */
    public static boolean validatePin(final String pin) {

        // A null PIN is rejected before compiling, so callers may pass unchecked input.
        if (pin == null) {
            return false;
        }

        Pattern compiledPattern;
        try {
            compiledPattern = Pattern.compile(PIN_VALIDATOR_REGEX, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        } catch (PatternSyntaxException e) {
            //Compiling the pattern failed. Just log the error
            Log.e(LOG_TAG, "compiling pin validation regex failed. RegEx: " + PIN_VALIDATOR_REGEX + " Error: " + e.getMessage());
            //since we cannot accurately validate the pin, reject it
            return false;
        }

        return compiledPattern.matcher(pin).matches();
    }

    /**
     * Changes the logged-on user's PIN and emits the UUID of the saved PIN credential. Validation
     * runs first, and a failure becomes the Single's error. Only the first PIN credential is
     * rewritten; if the user has none, the Single neither succeeds nor fails.
     */
    @NonNull
    public Single<String> changePin(final String currentPin, final String newPin, final String confirmPin) {
        return Single.create(emitter -> {
            // validatePinInput dereferences the current app user and currentPin, so a missing user
            // or a null currentPin throws here, and Single.create delivers that exception as the
            // error.
            final PinChangeException pinChangeException = validatePinInput(currentPin, newPin, confirmPin);
            if (pinChangeException != null) {
                if(!emitter.isDisposed())
                    emitter.onError(pinChangeException);
            } else {
                final User appUser = TangioMobileApplication.getCurrentAppUser();
                final PasswordEncoder encoder = new BCryptPasswordEncoder();
                final List<UserCredential> credentials = appUser.getCredentials();
                for (UserCredential credential : credentials) {

                    if (credential.getCredentialsType() != CredentialsTypeEnum.PIN)
                        continue;

                    // The new PIN is stored only as a BCrypt hash. The credential is saved first
                    // so its UUID can be emitted, then the user is saved with the updated list.
                    credential.setCredentials(encoder.encode(newPin));
                    final String newPasswordCredentialUuid = repositoryHelper.save(credential);

                    appUser.setCredentials(credentials);
                    repositoryHelper.save(appUser);
                    // The in-memory user keeps the plain new PIN, so a later validatePinInput and
                    // the password comparison in enableSyncAccount use the new value.
                    appUser.setLoginCredentials(newPin);

                    if(!emitter.isDisposed())
                        emitter.onSuccess(newPasswordCredentialUuid);

                    // Leaving the loop after the first PIN credential means at most one success is
                    // emitted.
                    break;
                }
            }
        });
    }

    /**
     * Requests a token with the user's email and in-memory plain credentials and puts it on the
     * user; the private overload also saves it per email. A request failure surfaces here as
     * SecurityProviderException.
     */
    public void createSyncToken(User user) {
        CreateSynchronizationTokenResponseDTO idenityResponse = createSyncToken(user.getEmail(), user.getLoginCredentials());
        user.setSynchronizationToken(idenityResponse.getSynchronizationToken());
    }

    /**
     * Builds the token endpoint from the stored server URL, then posts the device ID and the app
     * and schema versions with credential headers, and returns the server's response. The URL and
     * device ID are read into builders right after subscribing. If a repository emits later or
     * fails, its builder stays empty, and an empty URL gives the endpoint
     * "/api/sync/v2/create-token".
     */
    private CreateSynchronizationTokenResponseDTO createSyncToken(final String email, final String loginCredentials) throws SecurityProviderException {

        final RestTemplate restTemplate = RestUtils.getRestTemplate();

        final StringBuilder remoteLoginUrlBuilder = new StringBuilder();
        propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String url) {
                remoteLoginUrlBuilder.append(url);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // Adds a separator only when it is missing, so a base already ending in "/" is not doubled
        // and one without it is not glued to the path.
        if (!remoteLoginUrlBuilder.toString().endsWith("/")) {
            remoteLoginUrlBuilder.append("/");
        }

        // append returns the same builder, so createTokenUrlBuilder and remoteLoginUrlBuilder are
        // one object holding the full URL.
        final StringBuilder createTokenUrlBuilder = remoteLoginUrlBuilder.append(CREATE_SYNC_TOKEN_API_PATH);
        final StringBuilder deviceIdBuilder = new StringBuilder();
        propertyRepository.getDeviceId().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String deviceId) {
                deviceIdBuilder.append(deviceId);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        try {
            // RestUtils builds the credential headers from the email and the plain login
            // credentials.
            HttpHeaders requestHeaders = RestUtils.createRequestHeaders(email, loginCredentials);

            CreateSynchronizationTokenRequestDTO requestDTO = new CreateSynchronizationTokenRequestDTO(deviceIdBuilder.toString(),
                    AppVersion.getAppVersion(), AppVersion.getSchemaVersion());

            HttpEntity<CreateSynchronizationTokenRequestDTO> requestEntity = new HttpEntity<>(requestDTO, requestHeaders);

            CreateSynchronizationTokenResponseDTO remoteLoginResponse = restTemplate.postForObject(createTokenUrlBuilder.toString(), requestEntity, CreateSynchronizationTokenResponseDTO.class);

            // The token is saved per email before returning; login later reads it back with
            // SecurityProviderUtils.getSyncToken for the same email.
            SecurityProviderUtils.saveSyncToken(context, email, remoteLoginResponse.getSynchronizationToken());

            return remoteLoginResponse;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to do remote login using email: " + email + " Error: " + e.getMessage(), e);
            // Every exception from the block above is logged and replaced by a generic
            // SecurityProviderException, and the original is not attached as its cause. This
            // includes a NullPointerException when the server returns no body.
            throw new SecurityProviderException(context.getString(R.string.security_remote_login_error), SecurityProviderException.SECURITY_REMOTE_LOGIN_ERROR, null);
        }
    }


    /**
     * Initializes the device based on the given email and loginCredentials
     */
    public Completable initialize(final String email, final String loginCredentials) {

        // The whole setup runs on the subscriber's thread when the Completable is subscribed, and
        // it blocks that thread during the HTTP request inside createSyncToken. Every Throwable
        // from the steps is routed to onError by the outer catch.
        return Completable.create(emitter -> {
            try {

                //do remote login
                CreateSynchronizationTokenResponseDTO remoteLoginResponse = createSyncToken(email, loginCredentials);


                //if there is a remote login response (email, password credentials are correct)
                //create user using remoteLoginResponse
                final User applicationUser = new User(remoteLoginResponse.getUserUuid(), email, remoteLoginResponse.getSynchronizationToken());

                // The client initialization database is optional: a failure to fetch it is only
                // logged, and setup continues with the current local database, leaving initial
                // data to the pull request.
                File clientInitDb = null;
                try {
                    clientInitDb = synchronizationPullRequestProvider.getClientInitRemoteDatabase(applicationUser);
                } catch (Exception e) {
                    //if it fails, just log
                    Log.e(LOG_TAG, "Unable to Open Client Specific Initialization DB File. Initial data will need to be synchronized. Error: " + e.getMessage(), e);
                }

                if (clientInitDb != null) {

                    final File finalInitDb = clientInitDb;
                    // The server URL has to be read before the database file is overwritten,
                    // because that file carries its own settings; the value captured here is what
                    // gets written back afterwards.
                    propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String url) {
                            File localDatabaseSrcFile = repositoryHelper.getDbFile();

                            try {
                                // The gunzipped file overwrites the live database file, so reload
                                // has to follow before any repository access. markAsUnInitialized
                                // then flags the new database until the user check below succeeds.
                                DataConversionUtils.gunzipFile(finalInitDb, localDatabaseSrcFile);

                                repositoryHelper.reload();

                                propertyRepository.markAsUnInitialized();

                                //reset the mobile server url to what it was before the client specific db file replaced it
                                propertyRepository.setMobileServerUrl(url).subscribe();


                            } catch (Exception e) {
                                Log.e(LOG_TAG, "Unable to Open Client Specific Initialization DB File. Initial data will need to be synchronized. Error: " + e.getMessage(), e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }

                // The user, carrying the token from createSyncToken, becomes the app's current
                // user before the first pull request is sent.
                setCurrentUser(applicationUser);

                // The user count below is taken after this call returns, so it only sees users the
                // pull has stored by then.
                synchronizationPullRequestProvider.sendPullRequest(applicationUser);

                //only mark as initialized if users are present (simple count of users should suffice)
                if (repositoryHelper.count(User.class) > 0) {
                    // Setup completes only when markAsInitialized completes; an error from it is
                    // forwarded to the emitter.
                    propertyRepository.markAsInitialized().subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            if(!emitter.isDisposed())
                                emitter.onComplete();
                        }
                    });
                } else {
                    // With no user rows after the pull, the Completable fails with the
                    // not-fully-initialized error, and the device is not marked initialized here.
                    Log.e(LOG_TAG, "Users table is empty, system must not have been fully initialized");
                    emitter.onError(new SecurityProviderException(context.getString(R.string.security_system_not_fully_initialized_error), SecurityProviderException.SECURITY_NOT_FULLY_INITILIZED_ERROR, null));
                }
            } catch (Throwable t) {
                //only allow this if it hasn't been disposed
                if(!emitter.isDisposed())
                    emitter.onError(t);
            }
        });
    }

    /**
     * Restores the session for the email remembered by markUserAsLoggedOn. It asks for no PIN,
     * checks no account state or roles and registers no sync account. Nothing happens when no
     * email is remembered or the user is no longer stored, and lookup errors are only logged.
     */
    public void autoLogonLastLoggedonUser() {
        Log.d(LOG_TAG, "autoLogonLastLoggedonUser()");

        String userEmail = SecurityProviderUtils.getLastLoggedInUserEmail(context);

        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "autoLogonLastLoggedonUser() : " + userEmail);
        }

        if (null == userEmail) {
            return;
        }

        // trampoline subscribes on the calling thread, so with a synchronous repository the logon
        // has happened by the time this method returns.
        userRepository.findUserByEmail(userEmail).subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<Optional<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Optional<User> userOptional) {

                if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "autoLogonLastLoggedonUser() user: " + (userOptional.isPresent() ? userOptional.get().getUuid() : null));
                }

                if (userOptional.isPresent()) {
                    markUserAsLoggedOn(userOptional.get());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(LOG_TAG, "Unable to get last logged on user. Error: " + e.getMessage(), e);
            }
        });
    }

    /**
     * The current user is set and the email remembered before the broadcast goes out, so receivers
     * of the logged-on message already see them. The client features are loaded onto the user last,
     * for a login and an automatic logon alike.
     */
    final void markUserAsLoggedOn(User user) {

        setCurrentUser(user);

        //update last logged on
        SecurityProviderUtils.rememberLastLoggedOnEmail(context, user.getEmail());

        //Update user last login time and failed authentication attempts AND save it
        updateUserLoginStatus(user);

        //send logged on broadcast
        Intent intent = new Intent();
        intent.setAction(BroadcastKeys.BROADCAST_MSG_LOGGED_ON);
        // The broadcast stays inside the app process, so only receivers registered with
        // LocalBroadcastManager get it.
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(intent);

        //Fetch Client Features
        clientFeatureRepository.getClientFeatures().subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<List<ClientFeature>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<ClientFeature> clientFeatures) {
                // A failure to load features is ignored, leaving whatever features the user object
                // already had.
                user.setClientFeatures(clientFeatures);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Checks run in this order: device initialized, user exists, PIN matches the first PIN
     * credential, then account enabled, not locked, authorized role and client enabled. Each
     * failure ends in onError with a numeric code; success emits the user after it is marked
     * logged on. The lock flag is only consulted after a correct PIN, so a wrong PIN on a locked
     * account still goes through attempt counting.
     */
    @NonNull
    public Single<User> login(final String email, final String pinCredentials) throws SecurityProviderException {

        return Single.create(emitter -> {

            final SecurityProvider securityProvider = SecurityProvider.this;
            propertyRepository.isInitialized().subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Boolean isInitialized) {
                    if (!isInitialized) {
                        if(!emitter.isDisposed())
                            emitter.onError(new SecurityProviderException(securityProvider.context.getString(R.string.security_system_not_initialized_error), 1609, null));
                    } else {

                        userRepository.findUserByEmail(email).subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<Optional<User>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Optional<User> userOptional) {

                                final User authenticatedUser = userOptional.isPresent() ? userOptional.get() : null;

                                if (authenticatedUser == null) {
                                    String errorMessage = context.getResources().getString(R.string.security_user_not_found_error);

                                    Log.e(LOG_TAG, errorMessage);
                                    if(!emitter.isDisposed())
                                        emitter.onError(new SecurityProviderException(errorMessage, 1601, null));
                                } else {

                                    final List<UserCredential> credentials = authenticatedUser.getCredentials();
                                    String pinPasswordCredential = null;
                                    // A null credential list or no PIN credential leaves
                                    // pinPasswordCredential null, which the check below treats as
                                    // a wrong PIN.
                                    if (credentials != null) {
                                        for (UserCredential credential : credentials) {
                                            if (credential.getCredentialsType() != CredentialsTypeEnum.PIN)
                                                continue;

                                            pinPasswordCredential = credential.getCredentials();
                                            break;
                                        }
                                    }

                                    if (pinPasswordCredential == null || !passwordEncoder.matches(pinCredentials, pinPasswordCredential)) {
                                        // A null counter counts as zero before this failure.
                                        // Example with a maximum of 3: failures 1 to 3 are saved
                                        // and answered with InvalidPinException, and the fourth
                                        // exceeds 3 and locks the account.
                                        Integer failedAttempts = authenticatedUser.getFailedAuthenticationAttempts();
                                        if (failedAttempts == null) {
                                            failedAttempts = 1;
                                        } else {
                                            failedAttempts++;
                                        }

                                        int maxAllowedAttempts = propertyRepository.getMaxAllowedFailedLoginAttempts();

                                        if (failedAttempts > maxAllowedAttempts) {

                                            // Locking saves the lock flag but not the new count,
                                            // so the stored counter stays at the maximum.
                                            authenticatedUser.setIsAccountLocked(true);
                                            //save this user change
                                            SecurityProvider.this.repositoryHelper.save(authenticatedUser);

                                            String errorMessage = context.getResources().getString(R.string.security_error_account_locked);

                                            Log.e(LOG_TAG, errorMessage);

                                            if(!emitter.isDisposed())
                                                emitter.onError(new SecurityProviderException(errorMessage, 1604, null));
                                        } else {

                                            authenticatedUser.setFailedAuthenticationAttempts(failedAttempts);
                                            //save this user change
                                            SecurityProvider.this.repositoryHelper.save(authenticatedUser);

                                            String errorMessage = context.getResources().getString(R.string.security_error_invalid_pin);

                                            Log.e(LOG_TAG, errorMessage);
                                            // Both trailing arguments come from the same count.
                                            // With a maximum of 3 and failedAttempts 3, max minus
                                            // failed is 0, so the flag is true, and (3 + 1) - 3 =
                                            // 1 failure remains before the lock. At failedAttempts
                                            // 1 they are false and 3.
                                            if(!emitter.isDisposed())
                                                emitter.onError(new InvalidPinException(errorMessage, 1602, null, (maxAllowedAttempts - failedAttempts) == 0, (maxAllowedAttempts + 1) - failedAttempts));
                                        }
                                    } else {
                                        // The counter is reset as soon as the PIN matches, before
                                        // the enabled, locked and role checks, so a correct PIN
                                        // clears it even when login then fails.
                                        if (authenticatedUser.getFailedAuthenticationAttempts() != null && authenticatedUser.getFailedAuthenticationAttempts() > 0) {
                                            authenticatedUser.setFailedAuthenticationAttempts(0);
                                            //save this user change
                                            SecurityProvider.this.repositoryHelper.save(authenticatedUser);
                                        }

                                        if (!authenticatedUser.getIsEnabled()) {
                                            String errorMessage = context.getResources().getString(R.string.security_error_account_disabled);

                                            Log.e(LOG_TAG, errorMessage);
                                            if(!emitter.isDisposed())
                                                emitter.onError(new SecurityProviderException(errorMessage, 1603, null));
                                        } else if (authenticatedUser.getIsAccountLocked()) {
                                            // A locked account is refused even with the correct
                                            // PIN; nothing in this class clears the flag.
                                            String errorMessage = context.getResources().getString(R.string.security_error_account_locked);

                                            Log.e(LOG_TAG, errorMessage);
                                            if(!emitter.isDisposed())
                                                emitter.onError(new SecurityProviderException(errorMessage, 1604, null));
                                        } else if (!SecurityProvider.this.isUserAuthorized(authenticatedUser)) {

                                            // isUserAuthorized needs one of seven roles, so a user
                                            // with a correct PIN but none of them is refused.
                                            String errorMessage = context.getResources().getString(R.string.security_error_not_authorized);

                                            Log.e(LOG_TAG, errorMessage);
                                            if(!emitter.isDisposed())
                                                emitter.onError(new SecurityProviderException(errorMessage, 1612, null));
                                        } else if (!authenticatedUser.getClient().getIsEnabled()) {
                                            String errorMessage = context.getResources().getString(R.string.security_error_client_account_disabled);

                                            Log.e(LOG_TAG, errorMessage);
                                            if(!emitter.isDisposed())
                                                emitter.onError(new SecurityProviderException(errorMessage, 1614, null));
                                        } else {

                                            //set user email
                                            authenticatedUser.setEmail(email);
                                            // The plain PIN is kept on the in-memory user.
                                            // enableSyncAccount stores it as the account password,
                                            // and validatePinInput and createSyncToken(User) read
                                            // it later.
                                            authenticatedUser.setLoginCredentials(pinCredentials);
                                            // Reads the token that createSyncToken saved for this
                                            // email during initialize.
                                            final String synchronizationToken = SecurityProviderUtils.getSyncToken(context, email);
                                            authenticatedUser.setSynchronizationToken(synchronizationToken);
                                            // The sync account is set up before
                                            // markUserAsLoggedOn, so the user already carries it
                                            // when the logged-on broadcast goes out.
                                            enableSyncAccount(authenticatedUser);

                                            // This also fetches the client features on the calling
                                            // thread. They are on the user before onSuccess only
                                            // if the repository emits synchronously.
                                            markUserAsLoggedOn(authenticatedUser);
                                            if(!emitter.isDisposed())
                                                emitter.onSuccess(authenticatedUser);

                                        }
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!emitter.isDisposed())
                                    emitter.onError(e);
                            }


                        });

                    }

                }

                @Override
                public void onError(Throwable e) {
                    // A failure reading the initialized flag is wrapped with the original as
                    // cause, unlike the other errors here, which are built fresh.
                    if(!emitter.isDisposed())
                        emitter.onError(new SecurityProviderException(e.getMessage(), 1608, e));
                }
            });

        });

    }

    /**
     * Saves the login bookkeeping through the user repository on the calling thread. The result is
     * ignored and errors are only logged, so a failed update does not stop the logon.
     */
    private void updateUserLoginStatus(User user) {
        userRepository.updateUserLoginStatus(user)
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String userId) {
                        //nothing really required
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                });
    }

    /**
     * Stores the user as the process-wide current user that changePin and validatePinInput read.
     */
    private void setCurrentUser(User user) {
        TangioMobileApplication.setCurrentAppUser(user);
    }

    /**
     * The API level requirement comes from AccountManager.removeAccountExplicitly, which exists
     * from Android 5.1 (API 22).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    final void enableSyncAccount(User user) {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "Adding Sync account for: " + user.getEmail());
        }

        Account userAccount;

        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        // Account names are compared with the email ignoring case, and the first match is used.
        final Account[] accounts = accountManager.getAccountsByType(SYNC_ACCOUNT_TYPE);

        userAccount = null;
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                if (account.name.equalsIgnoreCase(user.getEmail())) {
                    userAccount = account;
                    break;
                }
            }
        }
        if (userAccount != null) {

            //replace the existing account if its stored credentials no longer match
            String currentPassword = accountManager.getPassword(userAccount);

            // The stored password is compared with the plain PIN. After a PIN change, the old
            // account is removed and recreated below with the new password, while a null login
            // credential keeps the existing account.
            if (user.getLoginCredentials() != null && !user.getLoginCredentials().equals(currentPassword)) {
                accountManager.removeAccountExplicitly(userAccount);
                userAccount = null;
            }
        }

        if (userAccount == null) {
            userAccount = new Account(user.getEmail(), SYNC_ACCOUNT_TYPE);

            // If adding fails, the user gets no sync account and no sync is scheduled. Sync
            // settings are applied only when an account is created, so a reused account keeps the
            // schedule it got earlier.
            if (!accountManager.addAccountExplicitly(userAccount, user.getLoginCredentials(), Bundle.EMPTY)) {
                Log.e(LOG_TAG, "Unable to add Sync Account: " + user.getEmail());
            } else {
                user.setSyncAccount(userAccount);
                //Enable automatic synchronizations with the sync adapter
                ContentResolver.setSyncAutomatically(userAccount, SYNC_AUTHORITY, true);
                //Schedule periodic synchronizations with the sync adapter
                ContentResolver.addPeriodicSync(userAccount, SYNC_AUTHORITY, Bundle.EMPTY,
                        SYNC_INTERVAL_SECONDS);
            }
        } else {
            user.setSyncAccount(userAccount);
        }
    }

    /**
     * Returns false for a null feature, a null user or a user whose feature list is null;
     * otherwise it tests list membership.
     */
    public boolean hasFeature(User appUser, UserSecurityFeatureTypeEnum featureCode) {

        boolean hasFeature;

        if (featureCode == null) {
            hasFeature = false;
        } else if (appUser == null) {
            hasFeature = false;
        } else {

            List<UserSecurityFeatureTypeEnum> userSecurityFeatures = appUser.getSecurityFeatures();

            hasFeature = userSecurityFeatures != null && userSecurityFeatures.contains(featureCode);
        }

        return hasFeature;

    }

    /**
     * Delegates to User.hasRole with no null check, so appUser must be non-null; isUserAuthorized
     * and canUserChangeServerUrl inherit that requirement.
     */
    public boolean hasRole(User appUser, String roleCode) {
        return appUser.hasRole(roleCode);
    }

    public boolean isUserAuthorized(User appUser) {
        // Stops at the first matching role; any one of the seven role codes is enough.
        return     hasRole(appUser, "ROLE_ROOT")
                || hasRole(appUser, "ROLE_DEVICE_ADMIN")
                || hasRole(appUser, "ROLE_SALES_PERSON")
                || hasRole(appUser, "ROLE_DELIVERY_PERSON")
                || hasRole(appUser, "ROLE_STORE_KEEPER")
                || hasRole(appUser, "ROLE_SUPERVISOR")
                || hasRole(appUser, "ROLE_STORE_MANAGER");
    }

    /**
     * Only the root and device admin roles may change the server URL, a subset of those
     * isUserAuthorized accepts.
     */
    public boolean canUserChangeServerUrl(User appUser) {
        return hasRole(appUser, "ROLE_ROOT") || hasRole(appUser, "ROLE_DEVICE_ADMIN");
    }

    /**
     * Returns the first failed check, or null when all pass. It compares the current PIN with the
     * current user's plain login credentials, then checks the new PIN's format, then its equality
     * with the confirmation. Example: a correct current PIN, new "12a4" and confirm "9999" yield
     * INVALID_PIN_ERROR, because the mismatch check is never reached.
     */
    private PinChangeException validatePinInput(final String currentPin, final String newPin, final String confirmPin) {

        PinChangeException pinChangeException = null;

        final String loginCredentials = TangioMobileApplication.getCurrentAppUser().getLoginCredentials();

        // currentPin.equals throws on a null currentPin, whereas a null loginCredentials simply
        // fails the comparison.
        if (!currentPin.equals(loginCredentials)) {
            pinChangeException = new PinChangeException("current pin input is incorrect", PinChangeException.INCORRECT_CURRENT_PIN_ERROR, null);
        }else if(!validatePin(newPin)){
            pinChangeException = new PinChangeException("Invalid new pin", PinChangeException.INVALID_PIN_ERROR, null);
        }else if (!newPin.equals(confirmPin)) {
            pinChangeException = new PinChangeException("New pin did not match confirmation pin", PinChangeException.PIN_MISMATCH_ERROR, null);
        }

        return pinChangeException;
    }
}
