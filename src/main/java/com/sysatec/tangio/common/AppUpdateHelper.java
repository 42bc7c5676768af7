/*
 * Checks a configured server for a newer app build and downloads that build, both starting from
 * the base URL that PropertyRepository supplies as a Single. isNewVersionAvailable fetches a
 * properties file, writes it to a temporary file and scans it line by line for the version code,
 * then emits whether that code exceeds the running one. downloadAppUpdate fetches the whole build
 * into memory with RestTemplate, writes it to the given file in 1024-byte chunks and reports each
 * chunk's size. Nothing runs until subscribed, and the HTTP work happens on whatever thread the
 * URL Single delivers its result on.
 */
package com.sysatec.tangio.common;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.PropertyRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import javax.inject.Inject;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class AppUpdateHelper {

	/**
	 * Both resource names are appended to the server base URL, with a slash added only when the
	 * URL lacks one.
	 */
	private static final String APP_VERSION_PROPERTY_NODE = "tangio-mobile-version-code.properties";
	private static final String APP_APK_KEY = "tangio.apk";
	private static final String VERSION_CODE_KEY = "versionCode=";

	public static final String LAST_MODIFIED_HTTP_HEADER = "Last-Modified";

	public static final String LAST_MODIFIED_HTTP_HEADER_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";

	/**
	 * Error code attached to the TangioMobileException raised when the download answers with any
	 * status other than 200 OK.
	 */
	public static final int DOWNLOAD_ERROR = 2000;

	static final String LOG_TAG = AppUpdateHelper.class.getSimpleName();
	private final Context context;
	private final PropertyRepository propertyRepository;

	@Inject
	public AppUpdateHelper(Context context, PropertyRepository propertyRepository) {
		this.context = context;
		this.propertyRepository = propertyRepository;
	}


	public Observable<Integer> downloadAppUpdate(final File appFile) {

		return Observable.create(new ObservableOnSubscribe<Integer>() {
			@Override
			public void subscribe(final ObservableEmitter<Integer> emitter) {
				propertyRepository.getApkServerUrl()
						.subscribe(new SingleObserver<String>() {

							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onSuccess(String apkServerUrl) {
								try {

									// For a base URL "base" or "base/" this yields
									// "base/tangio.apk".
									String url = apkServerUrl + (apkServerUrl.endsWith("/") ? "" : "/") + APP_APK_KEY;
									RestTemplate restTemplate = RestUtils.getRestTemplate();
									ResponseEntity responseEntity = restTemplate.getForEntity(url, byte[].class);

									if (responseEntity.getStatusCode() != HttpStatus.OK) {
										String errorMessage = "Unable to download apk: " +
												appFile.getAbsolutePath() +
												" Http Status: " +
												responseEntity.getStatusCode();

										Log.w(LOG_TAG, errorMessage);

										if (!emitter.isDisposed()) {
											emitter.onError(new TangioMobileException(errorMessage, DOWNLOAD_ERROR, null));
										}

										return;
									}
									InputStream input = new ByteArrayInputStream((byte[]) responseEntity.getBody());

									OutputStream output = null;
									try {
										output = new FileOutputStream(appFile);

										int read = 0;
										byte[] bytes = new byte[1024];

										// read returns -1 once the byte array is exhausted, which
										// ends the loop.
										while ((read = input.read(bytes)) > 0) {
											output.write(bytes, 0, read);
											// For a 2500-byte body the subscriber receives 1024,
											// 1024 and 452, so summing the values gives the bytes
											// written so far.
											emitter.onNext(read);
										}

										if (!emitter.isDisposed()) {
											emitter.onComplete();
										}

									} catch (IOException e) {
										Log.e(LOG_TAG, "Unable to save downloaded apk file: " + appFile.getAbsolutePath());
										if (!emitter.isDisposed()) {
											emitter.onError(new Throwable("Unable to save downloaded apk file: " + appFile.getAbsolutePath(), e));
										}
									} finally {
										// Each close has its own try, so a failure closing the
										// input cannot skip closing the output.
										try {
											input.close();
										} catch (Exception ignored) {
										}
										try {
											if (output != null) {
												output.close();
											}
										} catch (Exception ignored) {
										}
									}

								} catch (Exception e) {
									Log.e(LOG_TAG, "Unable to send get request for apk. Error: " + e.getMessage(), e);
									if (!emitter.isDisposed()) {
										emitter.onError(e);
									}
								}
							}

							@Override
							public void onError(Throwable e) {
								emitter.onError(e);
							}
						});


			}
		});
	}

	/**
	 * Succeeds with true only when the server's version code is strictly greater than
	 * currentAppVersionCode; a missing, unparsable or unreachable version file ends with an error
	 * rather than false.
	 */
	public Single<Boolean> isNewVersionAvailable(final int currentAppVersionCode) {

		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(final SingleEmitter<Boolean> emitter) {
				propertyRepository.getApkServerUrl()
						.subscribe(new SingleObserver<String>() {

							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onSuccess(String serverUrl) {
								try {
									StringBuilder sb = new StringBuilder(serverUrl);
									if(!serverUrl.endsWith("/")){
										sb.append("/");
									}

									String url = sb.append(APP_VERSION_PROPERTY_NODE).toString();

									RestTemplate restTemplate = RestUtils.getRestTemplate();

									ResponseEntity responseEntity = restTemplate.getForEntity(url, byte[].class);

									// The temporary file name carries the current time in
									// milliseconds, so checks made at different moments use
									// different files.
									File tmpVersionFile = Utils.toFile(TangioMobileApplication.getContext(), "tangio-version-code-" + Calendar.getInstance().getTimeInMillis());
									if (responseEntity.getStatusCode() == HttpStatus.OK) {

										Utils.copyFile((byte[]) responseEntity.getBody(), tmpVersionFile);

										BufferedReader reader = new BufferedReader(new FileReader(tmpVersionFile));
										try {
											String line = null;
											while ((line = reader.readLine()) != null) {
												// Spaces are removed first, so "versionCode = 42"
												// becomes "versionCode=42" and splitting on the key
												// gives "" and "42"; lines without the key, or with
												// nothing after it, give one part and are skipped.
												line = line.replace(" ", "");
												String[] arr = line.split(VERSION_CODE_KEY);
												if (arr.length == 2) {
													// version code
													int versionCode = 0;
													try {
														versionCode = Integer.parseInt(arr[1]);

														if (!emitter.isDisposed()) {
															// With a server code of 42, a running version of 41
															// gives true and 42 gives false.
															emitter.onSuccess(versionCode > currentAppVersionCode);
														}
													} catch (NumberFormatException e) {
														Log.e(LOG_TAG, e.getLocalizedMessage(), e);
														if (!emitter.isDisposed()) {
															emitter.onError(e);
														}
													}
													// Only the first line holding the key is used,
													// whether or not it parsed; the finally block still
													// closes the reader and deletes the temporary file.
													return;
												}
											}
											if (!emitter.isDisposed()) {
												emitter.onError(new IOException("version code not found in version information"));
											}
										} finally {
											try {
												reader.close();
											} catch (IOException ignored) {
											}
											tmpVersionFile.delete();
										}
									} else {
										Log.e(LOG_TAG, "unable to retieve version information");
										if (!emitter.isDisposed()) {
											emitter.onError(new NetworkErrorException("unable to retrieve version information"));
										}
									}
								} catch (Exception e) {
									Log.e(LOG_TAG, "Unable to send get request for version. Error: " + e.getMessage(), e);
									if (!emitter.isDisposed()) {
										emitter.onError(e);
									}
								}
							}

							@Override
							public void onError(Throwable e) {
								if (!emitter.isDisposed()) {
									emitter.onError(e);
								}
							}
						});
			}
		});

	}

}
