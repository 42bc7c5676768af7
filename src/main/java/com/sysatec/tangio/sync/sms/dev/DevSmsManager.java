/*
 * Sends and receives SMS traffic through a development HTTP server instead of the radio. Outgoing
 * messages are posted to a send endpoint. Incoming ones are fetched by polling a per-number
 * endpoint, handed to the SmsSynchronizationProvider, and then acknowledged one at a time through
 * a mark endpoint. Each request rebuilds its URL from the mobile server URL in PropertyRepository
 * plus a fixed relative path. Each request identifies the device by its configured phone number,
 * or by a fixed fallback when none is set. No state is kept between calls.
 */
package com.sysatec.tangio.sync.sms.dev;

import android.util.Log;

import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

public class DevSmsManager {

    private final static String LOG_TAG = "DevSmsManager";

    /**
     * Relative paths appended to the server URL after a single slash, e.g. base "srv" becomes
     * "srv/api/dev/smssync/send".
     */
    private static final String DEV_SMS_SENDER_URL = "api/dev/smssync/send";
    private static final String DEV_SMS_POLL_URL = "api/dev/smssync/";
    private static final String DEV_SMS_MARK_AS_READ_URL = "api/dev/smssync/mark";

    /**
     * Binary payloads travel as a hex string with the binary flag set, so the receiver can turn
     * them back into bytes. Failures are logged and swallowed, so callers never see an exception.
     */
    public static void sendDataMessage(PropertyRepository propertyRepository, User user, String toAddress, byte[] payload) {
        String payLoadString = DataConversionUtils.binToHex(payload);
        try {
            sendMessage(propertyRepository, user, toAddress, payLoadString, true);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Unable to send message. Error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Each part is posted as its own text message, in list order. The first failure is logged and
     * ends the loop, so the parts after it are not sent. An empty list sends nothing.
     */
    public static void sendStringMessage(PropertyRepository propertyRepository, User user, String toAddress, ArrayList<String> payload) {
        for (String nextMessage : payload) {
            try {
                sendMessage(propertyRepository, user, toAddress, nextMessage, false);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Unable to send message. Error: " + ex.getMessage(), ex);
                break;
            }
        }
    }

    /**
     * Builds the send URL, fills a request object with sender, recipient, payload and binary flag,
     * and posts it. The response body is read as a String and discarded.
     */
    private static void sendMessage(PropertyRepository propertyRepository, User user,
                                    String toAddress, String payload,
                                    boolean isBinary) throws UnsupportedEncodingException {
        RestTemplate restTemplate = RestUtils.getRestTemplate();

        StringBuilder devSmsPollUrlBuilder = new StringBuilder();
        // The URL is read from the builder right after subscribe returns, so only a value
        // delivered during subscribe is used. onError leaves the builder empty, and the result
        // then becomes just "/" plus the relative path.
        propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                devSmsPollUrlBuilder.append(s);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // Ensures exactly one separator when the configured URL lacks a trailing slash; a URL
        // already ending in "/" is used as is.
        if (!devSmsPollUrlBuilder.toString().endsWith("/")) {
            devSmsPollUrlBuilder.append("/");
        }
        devSmsPollUrlBuilder.append(DEV_SMS_SENDER_URL);

        String devicePhoneNumberStr = propertyRepository.getDevicePhoneNumber();
        // A null or blank configured number falls back to a fixed number, so the request always
        // carries a sender.
        if (devicePhoneNumberStr == null || devicePhoneNumberStr.trim().isEmpty()) {
            devicePhoneNumberStr = "0999999999";
        }
        DevSmsSendMessageRequestDTO requestDTO = new DevSmsSendMessageRequestDTO();
        requestDTO.setFrom(devicePhoneNumberStr);
        requestDTO.setTo(toAddress);
        requestDTO.setMessage(payload);
        requestDTO.setIsBinary(isBinary);

        HttpHeaders requestHeaders = RestUtils.createRequestHeaders();

        HttpEntity<DevSmsSendMessageRequestDTO> requestEntity = new HttpEntity<>(requestDTO, requestHeaders);

        restTemplate.postForEntity(devSmsPollUrlBuilder.toString(), requestEntity, String.class);
    }

    /**
     * Fetches queued messages for this device with a GET on the poll path followed by the phone
     * number. Any HTTP or encoding failure propagates to the caller.
     */
    public static void pollForMessage(PropertyRepository propertyRepository, SmsSynchronizationProvider smsSynchronizationProvider) throws UnsupportedEncodingException {
        RestTemplate restTemplate = RestUtils.getRestTemplate();

        StringBuilder devSmsPollUrlBuilder = new StringBuilder();
        propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                devSmsPollUrlBuilder.append(s);

            }

            @Override
            public void onError(Throwable e) {
            }
        });
        if (!devSmsPollUrlBuilder.toString().endsWith("/")) {
            devSmsPollUrlBuilder.append("/");
        }
        devSmsPollUrlBuilder.append(DEV_SMS_POLL_URL);

        String devicePhoneNumberStr = propertyRepository.getDevicePhoneNumber();
        if (devicePhoneNumberStr == null || devicePhoneNumberStr.trim().isEmpty()) {
            devicePhoneNumberStr = "0999999999";
        }
        devSmsPollUrlBuilder.append(devicePhoneNumberStr);
        HttpHeaders requestHeaders = RestUtils.createRequestHeaders();
        DevSmsMessageQueue[] response = restTemplate.getForObject(devSmsPollUrlBuilder.toString(), DevSmsMessageQueue[].class);
        // A null or empty array means nothing is queued and no further requests are made.
        if (response != null && response.length != 0) {
            for (DevSmsMessageQueue msg : response) {
                // Each message is stamped with the current time as its receive date. It is passed
                // on before being marked read, so a failure in receiveSms or markAsRead stops the
                // loop and leaves that message and later ones unacknowledged.
                smsSynchronizationProvider.receiveSms(new Date(), msg.getFromAddress(),msg.getMessage(), msg.getIsBinary());
                markAsRead(propertyRepository, msg.getMessageId());
            }
        }

    }

    /**
     * Acknowledges one message by posting the device number as recipient together with the message
     * id. It uses the same URL construction and number fallback as the other requests.
     */
    private static void markAsRead(PropertyRepository propertyRepository, String messageId) throws UnsupportedEncodingException {
        RestTemplate restTemplate = RestUtils.getRestTemplate();

        StringBuilder devSmsPollUrlBuilder = new StringBuilder();
        propertyRepository.getMobileServerUrl().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                devSmsPollUrlBuilder.append(s);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
        if (!devSmsPollUrlBuilder.toString().endsWith("/")) {
            devSmsPollUrlBuilder.append("/");
        }
        devSmsPollUrlBuilder.append(DEV_SMS_MARK_AS_READ_URL);

        String devicePhoneNumberStr = propertyRepository.getDevicePhoneNumber();
        if (devicePhoneNumberStr == null || devicePhoneNumberStr.trim().isEmpty()) {
            devicePhoneNumberStr = "0999999999";
        }

        DevSmsMessageMarkAsReadRequestDTO requestDTO = new DevSmsMessageMarkAsReadRequestDTO();
        requestDTO.setTo(devicePhoneNumberStr);
        requestDTO.setMessageId(messageId);

        HttpHeaders requestHeaders = RestUtils.createRequestHeaders();
        HttpEntity<DevSmsMessageMarkAsReadRequestDTO> requestEntity = new HttpEntity<>(requestDTO, requestHeaders);
        restTemplate.postForEntity(devSmsPollUrlBuilder.toString(), requestEntity, String.class);

    }

}
