/*
 * Exposes to JavaScript a one-time migration of login data left by an earlier Flutter build of the
 * app. That data sits in an EncryptedSharedPreferences file, plus one email entry in
 * FlutterSharedPreferences. hasFlutterCredentials and getFlutterCredentials both read a completion
 * flag from a separate plain preferences file and report nothing once migrateCredentials has set
 * it. getFlutterCredentials returns the stored password value and email, decryptFlutterPassword
 * unlocks that value behind a strong-biometric prompt, and clearFlutterCredentials deletes the old
 * entries. Each call rebuilds the same master key and encrypted preferences, and each settles its
 * promise through resolve or reject.
 */
package com.calrilix.patx

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import co.infinum.goldfinger.Goldfinger

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap

class CredentialMigrationModule(private val reactContext: ReactApplicationContext) : 
    ReactContextBaseJavaModule(reactContext) {

    /**
     * The FLUTTER_* keys name entries in the older store, which this module reads and deletes but
     * never writes. The migration flag lives in its own unencrypted preferences file, so it can be
     * checked without opening the encrypted one.
     */
    companion object {
        const val NAME = "CredentialMigrationModule"
        private const val FLUTTER_ENCRYPTED_PREFS_NAME = "enc-vmd-patx"
        private const val FLUTTER_PASSWORD_KEY = "PASSWORD_KEY"
        private const val FLUTTER_FINGERPRINT_KEY = "FINGERPRINT_KEY"
        private const val FLUTTER_EMAIL_KEY = "email"
        private const val FLUTTER_BIOMETRIC_ENABLED_KEY = "biometric enabled"
        private const val MIGRATION_COMPLETED_KEY = "credentials_migrated_to_rn"
        private const val MIGRATION_PREFS_NAME = "migration_prefs"
    }

    /**
     * React Native registers the module under this name, and JavaScript looks it up by the same
     * string.
     */
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getFlutterCredentials(promise: Promise) {
        try {
            // Check if migration has already been completed
            val migrationPrefs = reactContext.getSharedPreferences(MIGRATION_PREFS_NAME, Context.MODE_PRIVATE)
            // A missing flag reads as false, so on a fresh install the method goes on to open the
            // encrypted store.
            val migrationCompleted = migrationPrefs.getBoolean(MIGRATION_COMPLETED_KEY, false)
            
            if (migrationCompleted) {
                // Resolving null rather than rejecting lets the caller treat "already migrated"
                // the same as "nothing found".
                promise.resolve(null)
                return
            }

            // Read from Flutter's encrypted preferences
            val masterKey = MasterKey.Builder(reactContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyGenParameterSpec(
                    KeyGenParameterSpec.Builder(
                        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build()
                )
                .build()

            // The alias, key spec and both encryption schemes are built identically in each method
            // so that all of them open the same file. Any exception from key or file setup is
            // caught below and becomes a MIGRATION_ERROR rejection.
            val encryptedPrefs = EncryptedSharedPreferences.create(
                reactContext,
                FLUTTER_ENCRYPTED_PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            
            // Read the regular SharedPreferences for FlutterSharedPreferences
            val flutterSharedPrefs = reactContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

            // Try to get both password and fingerprint key
            val password = encryptedPrefs.getString(FLUTTER_PASSWORD_KEY, null)
            val fingerprintKey = encryptedPrefs.getString(FLUTTER_FINGERPRINT_KEY, null)
            // The email comes from the encrypted store first and falls back to the plain Flutter
            // preferences only when the encrypted entry is absent.
            val email = encryptedPrefs.getString(FLUTTER_EMAIL_KEY, null) ?: flutterSharedPrefs.getString("flutter.user email", null)
            // The biometric flag defaults to false when the key is missing.
            val biometricEnabled = encryptedPrefs.getBoolean(FLUTTER_BIOMETRIC_ENABLED_KEY, false)
            
            // Use password if available, otherwise use fingerprint key
            val finalPassword = password ?: fingerprintKey
            // With no password and a fingerprint key of X, finalPassword is X and this is true.
            // With both present, finalPassword is the password and this is false.
            val isUsingFingerprintKey = password == null && fingerprintKey != null
            
            // A stored biometric flag with no secret and no email still counts as empty, which
            // matches how hasFlutterCredentials decides.
            if (finalPassword == null && email == null) {
                promise.resolve(null)
                return
            }

            val credentials = WritableNativeMap().apply {
                putString("encryptedPassword", finalPassword)
                // In the fingerprint-only case this repeats finalPassword. Otherwise it carries
                // the separate fingerprint value, which may be null.
                putString("fingerprintKey", if (isUsingFingerprintKey) finalPassword else fingerprintKey)
                putString("email", email)
                // Biometrics are reported as enabled whenever the secret came from the fingerprint
                // key, whatever the stored flag says.
                putBoolean("biometricEnabled", isUsingFingerprintKey || biometricEnabled)
                putString("source", "flutter_encrypted_prefs")
            }

            promise.resolve(credentials)
        } catch (e: Exception) {
            promise.reject("MIGRATION_ERROR", "Failed to read Flutter credentials: ${e.message}", e)
        }
    }

    @ReactMethod
    fun migrateCredentials(credentials: ReadableMap, promise: Promise) {
        try {
            // Mark migration as completed
            val migrationPrefs = reactContext.getSharedPreferences(MIGRATION_PREFS_NAME, Context.MODE_PRIVATE)
            // Only the flag and a timestamp are written; the map passed in is not read. Because
            // apply() updates the in-memory copy at once and writes to disk later, later calls in
            // the same process already see the flag.
            migrationPrefs.edit()
                .putBoolean(MIGRATION_COMPLETED_KEY, true)
                .putLong("migration_timestamp", System.currentTimeMillis())
                .apply()

            // The promise resolves true as soon as the edit is queued, before the disk write
            // finishes.
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("MIGRATION_ERROR", "Failed to complete migration: ${e.message}", e)
        }
    }

    @ReactMethod
    fun clearFlutterCredentials(promise: Promise) {
        try {
            // Clear Flutter's encrypted preferences
            val masterKey = MasterKey.Builder(reactContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyGenParameterSpec(
                    KeyGenParameterSpec.Builder(
                        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build()
                )
                .build()

            val encryptedPrefs = EncryptedSharedPreferences.create(
                reactContext,
                FLUTTER_ENCRYPTED_PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            
            // Only these four entries are removed, and any other entries in the file stay. The
            // migration flag is left as it is, so clearing does not by itself stop later reads
            // from succeeding.
            encryptedPrefs.edit()
                .remove(FLUTTER_PASSWORD_KEY)
                .remove(FLUTTER_FINGERPRINT_KEY)
                .remove(FLUTTER_EMAIL_KEY)
                .remove(FLUTTER_BIOMETRIC_ENABLED_KEY)
                .apply()

            // Clear FlutterSharedPreferences
            val flutterSharedPrefs = reactContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            // This removes the fallback email read by getFlutterCredentials and checked by
            // hasFlutterCredentials.
            flutterSharedPrefs.edit()
                .remove("flutter.user email")
                .apply()

            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("CLEAR_ERROR", "Failed to clear Flutter credentials: ${e.message}", e)
        }
    }

    @ReactMethod
    fun hasFlutterCredentials(promise: Promise) {
        try {
            val migrationPrefs = reactContext.getSharedPreferences(MIGRATION_PREFS_NAME, Context.MODE_PRIVATE)
            val migrationCompleted = migrationPrefs.getBoolean(MIGRATION_COMPLETED_KEY, false)
            
            if (migrationCompleted) {
                // Once migration has completed, the method answers false without opening the
                // encrypted store.
                promise.resolve(false)
                return
            }

            val masterKey = MasterKey.Builder(reactContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyGenParameterSpec(
                    KeyGenParameterSpec.Builder(
                        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build()
                )
                .build()

            val encryptedPrefs = EncryptedSharedPreferences.create(
                reactContext,
                FLUTTER_ENCRYPTED_PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            // contains() checks presence without decrypting values. The fingerprint key counts
            // as a password, as in getFlutterCredentials; the biometric flag alone counts as empty.
            val hasPassword = encryptedPrefs.contains(FLUTTER_PASSWORD_KEY) || encryptedPrefs.contains(FLUTTER_FINGERPRINT_KEY)
            val hasEmail = encryptedPrefs.contains(FLUTTER_EMAIL_KEY)
            
            // Also check FlutterSharedPreferences for email
            val flutterSharedPrefs = reactContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            val hasFlutterEmail = flutterSharedPrefs.contains("flutter.user email")
            
            // The result is true if any of the three entries exists, even when its value could not
            // be decrypted.
            promise.resolve(hasPassword || hasEmail || hasFlutterEmail)
        } catch (e: Exception) {
            promise.reject("CHECK_ERROR", "Failed to check Flutter credentials: ${e.message}", e)
        }
    }

    @ReactMethod
    fun decryptFlutterPassword(encryptedPassword: String, fingerprintKey: String?, promise: Promise) {
        try {
            // The decrypt call below reads only the stored value; the fingerprintKey argument is
            // not used in this method.
            val goldfinger = Goldfinger.Builder(reactContext).build()
            
            // Check if biometric authentication is available
            val canAuthenticate = goldfinger.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
            
            // Devices without an enrolled strong biometric are rejected before any prompt is
            // shown.
            if (!canAuthenticate) {
                promise.reject("NO_BIOMETRIC_AVAILABLE", "Biometric authentication not available", null)
                return
            }
            
            // If there is no current activity, or it is not a FragmentActivity, the cast throws
            // and the outer catch rejects with DECRYPT_ERROR.
            val activity = reactContext.currentActivity as FragmentActivity
            
            val promptParams = Goldfinger.PromptParams.Builder(activity)
                .title("Login with biometrics")
                .negativeButtonText("Cancel")
                .confirmationRequired(false)
                .allowedAuthenticators(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                )
                .build()
            
            // The constant FLUTTER_FINGERPRINT_KEY is passed as the key name to decrypt with. The
            // result arrives later through the callback, after the surrounding try has returned,
            // so failures there are reported through onError or ERROR rather than the catch.
            goldfinger.decrypt(
                promptParams,
                FLUTTER_FINGERPRINT_KEY,
                encryptedPassword,
                object : Goldfinger.Callback {
                    override fun onResult(result: Goldfinger.Result) {
                        when (result.type()) {
                            Goldfinger.Type.SUCCESS -> {
                                // On success the promise resolves with the decrypted plain value.
                                promise.resolve(result.value())
                            }
                            Goldfinger.Type.ERROR -> {
                                promise.reject("GOLDFINGER_AUTH_ERROR", "Biometric authentication failed", null)
                            }
                            // INFO results leave the promise unsettled, so a later SUCCESS or
                            // ERROR for the same prompt can still settle it.
                            Goldfinger.Type.INFO -> {
                            }
                            else -> {
                                promise.reject("GOLDFINGER_UNKNOWN_ERROR", "Unknown authentication result: ${result.type()}", null)
                            }
                        }
                    }
                    
                    override fun onError(e: Exception) {
                        promise.reject("GOLDFINGER_ERROR", "Biometric decryption failed: ${e.message}", e)
                    }
                }
            )
            
        } catch (e: Exception) {
            promise.reject("DECRYPT_ERROR", "Failed to decrypt Flutter password: ${e.message}", e)
        }
    }
}
