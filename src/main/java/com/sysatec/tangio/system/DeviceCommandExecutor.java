/*
 * Runs the device commands that the local database reports as pending and stores one result row
 * per command. executeDeviceCommands wraps all the work in a Completable, so nothing runs until it
 * is subscribed to. Each command is first checked against the app's database schema version, then
 * dispatched by type: raw SQL goes through RepositoryHelper, and a sync request goes out for the
 * current user's account. A failure in one command is caught and saved as an error result, so the
 * loop moves on; only a failure outside that loop, such as the pending-command query, reaches
 * onError.
 */
package com.sysatec.tangio.system;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.TangioDatabase;
import com.sysatec.tangio.user.User;

import io.reactivex.Completable;

import java.util.List;

import javax.inject.Inject;

public class DeviceCommandExecutor {
    private final Context context;
    private final RepositoryHelper repositoryHelper;
    /**
     * Tag used by Log.e when a result row cannot be saved.
     */
    private final String LOG_TAG = "DeviceCommandExecutor";

    @Inject
    public DeviceCommandExecutor(
            Context context,
            RepositoryHelper repositoryHelper
    ) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * The stream completes once every pending command has been tried, even if some of them failed;
     * those failures live only in the saved result rows.
     */
    public Completable executeDeviceCommands() {
        return Completable.create(emitter -> {

            try {

                // first get all pending device commands
                final List<DeviceCommand> deviceCommands = repositoryHelper.find(DeviceCommand.class, context.getString(R.string.sql_get_pending_device_commands), new String[0]);
                // A null list is treated as having no commands, so the stream goes straight to
                // completion.
                if (deviceCommands != null) {
                    for (final DeviceCommand command : deviceCommands) {
                        try {
                            // reject commands whose schema version range excludes this app's schema version (96)
                            if (command.getMinSchemaVersion() != null && command.getMinSchemaVersion() > 0 && TangioDatabase.DB_VERSION < command.getMinSchemaVersion()) {
                                throw new RuntimeException("Unsupported schema version. Min Version: " + command.getMinSchemaVersion() + " my version: " + TangioDatabase.DB_VERSION);
                            }

                            if (command.getMaxSchemaVersion() != null && command.getMaxSchemaVersion() > 0 && TangioDatabase.DB_VERSION > command.getMaxSchemaVersion()) {
                                throw new RuntimeException("Unsupported schema version. Max Version: " + command.getMaxSchemaVersion() + " my version: " + TangioDatabase.DB_VERSION);
                            }

                            // Every throw in this try block, including the NullPointerException a
                            // switch raises on a null enum, lands in the catch below and is saved
                            // as an error result.
                            switch (command.getDeviceCommandType()) {
                                case SQL:
                                    repositoryHelper.executeSQL(command.getCommand(), new String[0]);
                                    break;
                                case EXECUTE_SYNC:
                                    // requestSync only queues a sync, so a success result here
                                    // means the request was made, not that the sync finished.
                                    final User currentUser = TangioMobileApplication.getCurrentAppUser();
                                    final Account currentAccount = currentUser != null ? currentUser.getSyncAccount() : null;

                                    if (currentAccount != null) {
                                        ContentResolver.requestSync(currentAccount, "com.sysatec.tangio.sync.provider", Bundle.EMPTY);
                                    } else {
                                        throw new RuntimeException("Unable to get sync account");
                                    }
                                    break;
                                default:
                                    throw new RuntimeException("Unsupported device command type: " + command.getDeviceCommandType());
                            }

                            // Success is recorded only after the schema checks and the command
                            // itself have run without throwing.
                            saveDeviceCommandExecutionResult(command, DeviceCommandResultTypeEnum.EXECUTED_SUCCESSFULLY, "");
                        } catch (Exception e) {
                            // getMessage() can be null for some exceptions, so the stored message
                            // may be null.
                            saveDeviceCommandExecutionResult(command, DeviceCommandResultTypeEnum.EXECUTED_WITH_ERRORS, e.getMessage());
                        }
                    }
                }

                // Skips signalling once the subscriber has disposed.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }

            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Links the result to the command and copies the command's client onto the result.
     */
    private void saveDeviceCommandExecutionResult(final DeviceCommand deviceCommand, final DeviceCommandResultTypeEnum typeEnum, final String resultMessage) {
        final DeviceCommandResult deviceCommandResult = new DeviceCommandResult();
        deviceCommandResult.setDeviceCommand(deviceCommand);
        deviceCommandResult.setClient(deviceCommand.getClient());
        deviceCommandResult.setDeviceCommandResultType(typeEnum);
        deviceCommandResult.setResultMessage(resultMessage);

        try {
            repositoryHelper.save(deviceCommandResult);
        } catch (Exception e) {
            // The save error is logged and not rethrown, so a failed save neither stops the
            // remaining commands nor fails the Completable.
            Log.e(LOG_TAG, "Unable to save device command execution result. Error: " + e.getMessage(), e);
        }
    }
}
