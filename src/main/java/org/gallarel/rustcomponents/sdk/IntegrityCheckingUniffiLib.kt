/*
 * Binds the native matrix_sdk_ffi component to a Kotlin object through JNA direct mapping and
 * checks it the first time the object is used. The initializer first registers every external
 * function declared below against the library that findLibraryName picks for that component. It
 * then passes the object to uniffiCheckContractApiVersion and uniffiCheckApiChecksums. Each
 * declaration takes no arguments, returns an Int and keeps no state, and its Kotlin name is the
 * native symbol it binds to. The only order the code needs is registration before any call.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Native

/**
 * A JNA Library to expose the extern-C FFI definitions.
 * This is an implementation detail which will be called internally by the public API.
 */

// The contract version method and all checksum methods live in
// `IntegrityCheckingUniffiLib` and are called only once,
// when the library is loaded.
internal object IntegrityCheckingUniffiLib {
    /**
     * Runs as part of the JVM class initialization of this object, so it happens once, on first
     * access, and other threads touching the object wait until it finishes. If any statement here
     * throws, the JVM marks the class as failed and every later access throws NoClassDefFoundError
     * rather than retrying the load.
     */
    init {
        // Must come first, because calling any external function in this class before
        // Native.register binds it throws UnsatisfiedLinkError, and both checks below call them.
        // JNA resolves each function by its own Kotlin name in the chosen library while
        // registering, so a declaration with no matching symbol fails here rather than at its
        // first call.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "matrix_sdk_ffi"))
        // Receives the object itself, so the check reaches the functions bound on the line above.
        // It runs only if registration returned normally.
        uniffiCheckContractApiVersion(this)
        // Runs only after the contract version check returned normally, so a failure there stops
        // initialization before any checksum function is called.
        uniffiCheckApiChecksums(this)
    }

/**
 * Its symbol starts with ffi_ rather than the uniffi_ prefix used by every checksum entry below,
 * and that spelling must stay exact because the name is the lookup key. JNA reads the result
 * through its mapping of Kotlin Int to a 32-bit C int.
 */
external fun ffi_matrix_sdk_ffi_uniffi_contract_version(
): Int

/**
 * Free-function entries follow the pattern uniffi_matrix_sdk_ffi_checksum_func_ plus a name; for
 * example, checksum_func_log_event ends in log_event. Within each kind the entries run
 * alphabetically, but JNA binds by name, so their order has no effect on registration.
 */
external fun uniffi_matrix_sdk_ffi_checksum_func_content_without_relation_from_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_create_caption_edit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_database_contains_secrets_bundle(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_enable_sentry_logging(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_gen_transaction_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_generate_webview_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_get_element_call_required_permissions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_init_platform(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_is_room_alias_format_valid(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_json_string_contains_secrets_bundle(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_log_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_make_widget_driver(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_matrix_to_room_alias_permalink(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_matrix_to_user_permalink(
): Int
/**
 * These four names differ only in a from_html or from_markdown part and an optional _as_emote
 * suffix. Each is a separate symbol, so a slip in one suffix binds a different name or fails
 * registration for that one entry.
 */
external fun uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_html(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_html_as_emote(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_markdown(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_markdown_as_emote(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_message_event_content_new(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_new_virtual_element_call_widget(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_parse_matrix_entity_from(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_reload_tracing_file_writer(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_room_alias_name_from_room_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_sdk_git_sha(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_server_name_from_user_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_suggested_power_level_for_role(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_func_suggested_role_for_power_level(
): Int
/**
 * Constructor entries use checksum_constructor_, then a run-together lowercase owner segment, then
 * the member after the next underscore. For example, constructor_mediasource_from_json splits into
 * owner mediasource and member from_json, and constructor_span_new_bridge_span splits into span
 * and new_bridge_span.
 */
external fun uniffi_matrix_sdk_ffi_checksum_constructor_clientbuilder_new(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_contentscanner_new(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_mediasource_from_json(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_mediasource_from_url(
): Int
/**
 * Three entries share the passwordstrengthestimator owner and differ only in the member part.
 * Kotlin rejects two declarations with the same name and an empty parameter list in one object, so
 * a duplicated entry fails at compile time, not at registration.
 */
external fun uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_new(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_with_modern_defaults2025(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_with_zxcvbn_defaults(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_qrcodedata_from_bytes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_secretsbundlewithuserid_from_database(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_secretsbundlewithuserid_from_str(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_span_current(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_span_new(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_span_new_bridge_span(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_constructor_sqlitestorebuilder_new(
): Int
/**
 * Method entries follow checksum_method_ plus an owner and a member. No owner segment contains an
 * underscore, so the first underscore after method_ ends the owner:
 * method_accountdatalistener_on_change gives owner accountdatalistener and member on_change.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_accountdatalistener_on_change(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_backupstatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_backupsteadystatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_beaconinfolistener_on_update(
): Int
/**
 * Several listener owners expose a member named call or on_update. The owner segment keeps each
 * symbol distinct, so method_calldeclinelistener_call and method_ignoreduserslistener_call are two
 * unrelated bindings.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_calldeclinelistener_call(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_checkcodesender_send(
): Int
/**
 * The client owner has the largest block here. JNA matches whole names, so method_client_get_room
 * and method_client_get_room_preview_from_room_id are separate symbols even though one name starts
 * with the other.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_client_abort_oauth_auth(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_account_data(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_account_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_add_recent_emoji(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_available_sliding_sync_versions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_avatar_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_await_room_remote_echo(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_cached_avatar_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_can_deactivate_account(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_clear_caches(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_clear_media_cache(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_clear_user_status(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_content_scanner(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_create_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_custom_login_with_jwt(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_deactivate_account(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_delete_pusher(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_device_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_disable_well_known_lookup(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_discover_rtc_transports(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_enable_all_send_queues(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_enable_automatic_call_status(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_enable_send_queue_upload_progress(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_encryption(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_fetch_media_preview_config(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_dm_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_dm_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_invite_avatars_display_policy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_max_media_upload_size(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_media_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_media_file(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_media_preview_display_policy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_media_thumbnail(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_notification_settings(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_profile(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_recent_emojis(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_recently_visited_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_room_preview_from_room_alias(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_room_preview_from_room_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_session_verification_controller(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_store_sizes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_get_url_preview(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_has_encrypted_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_homeserver(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_homeserver_capabilities(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_homeserver_login_details(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_ignore_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_ignored_users(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_livekit_rtc_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_login_with_qr_code_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_profiles_sliding_sync_extension_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_report_room_api_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_room_alias_available(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_sticky_events_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_is_user_status_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_join_room_by_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_join_room_by_id_or_alias(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_knock(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_login(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_login_with_email(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_login_with_oauth_callback(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_logout(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_mark_all_rooms_as_read(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_media_cache_usage(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_new_grant_login_with_qr_code_handler(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_new_login_with_qr_code_handler(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_notification_client(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_notification_client_with_timeouts(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_observe_account_data_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_observe_room_account_data_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_optimize_stores(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_pause(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_register_notification_handler(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_remove_avatar(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_request_openid_token(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_reset_supported_versions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_reset_well_known(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_resolve_room_alias(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_restore_session(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_restore_session_with(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_resume(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_room_alias_exists(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_room_directory_search(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_run_search_backfill(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_search_service(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_search_users(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_send_encrypted_to_device_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_server(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_server_vendor_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_session(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_account_data(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_avatar_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_content_scanner(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_delegate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_invite_avatars_display_policy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_media_preview_display_policy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_media_retention_policy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_presence(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_pusher(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_user_status(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_set_utd_delegate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_sliding_sync_version(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_space_service(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_start_sso_login(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_custom_to_device_messages(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_duplicate_key_upload_errors(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_ignored_users(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_media_preview_config(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_own_beacon_info_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_own_profile(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_room_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_send_queue_status(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_send_queue_updates(
): Int
/**
 * The _v2 suffix is part of the symbol. Dropping it would look up method_client_sync_once, a
 * different name, and registration would fail if the library does not export it.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_client_sync_once_v2(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_sync_service(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_sync_v2(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_tile_server(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_total_unread_notifications(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_track_recently_visited_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_unignore_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_upload_avatar(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_upload_media(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_url_for_oauth(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_user_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_client_user_id_server_name(
): Int
/**
 * The underscore position decides the owner, so method_clientbuilder_server_name belongs to
 * clientbuilder, while method_client_server belongs to client, even though both start with the
 * same letters.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_add_root_certificates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_auto_enable_backups(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_auto_enable_cross_signing(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_backup_download_strategy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_build(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_cross_process_lock_config(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_decryption_settings(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_automatic_token_refresh(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_built_in_root_certificates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_ssl_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_well_known_lookup(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_dm_room_definition(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_enable_automatic_back_pagination(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_enable_share_history_on_invite(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_homeserver_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_in_memory_store(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_proxy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_request_config(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_room_key_recipient_strategy(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_server_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_server_name_from_user_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_server_name_or_homeserver_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_session_paths(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_set_session_delegate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_sliding_sync_version_builder(
): Int
/**
 * Names such as with_raw_x509_signer contain digits. Digits do not end a segment, so the owner
 * here is still clientbuilder and the member is with_raw_x509_signer.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_sqlite_store(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_system_is_memory_constrained(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_threads_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_user_agent(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_raw_x509_signer(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_raw_x509_verifier(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_search_index_store(
): Int
/**
 * clientdelegate and clientsessiondelegate below are different owners. The whole segment up to the
 * underscore is compared, so a shared prefix never merges them.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_clientdelegate_did_receive_auth_error(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientdelegate_on_background_task_error_report(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientsessiondelegate_retrieve_session_from_keychain(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_clientsessiondelegate_save_session_in_keychain(
): Int
/**
 * This is the only method entry for the contentscanner owner. It sits beside the
 * constructor_contentscanner_new entry above, because constructors and methods are listed by kind
 * first and owner second.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_contentscanner_scan(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_continuationmessagesender_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_continuationmessagesender_confirm(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_dehydrateddeviceeventlistener_on_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_duplicatekeyuploaderrorlistener_on_duplicate_key_upload_error(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_enablerecoveryprogresslistener_on_update(
): Int
/**
 * The encryption block spans many members. Entries such as method_encryption_curve25519_key and
 * method_encryption_ed25519_key show that digits in the member part are kept as written in the
 * symbol.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_exists_on_server(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_state_listener(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_create_dehydrated_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_curve25519_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_dehydrated_device_event_listener(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_delete_dehydrated_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_disable_recovery(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_ed25519_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_enable_backups(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_enable_recovery(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_has_devices_to_verify_against(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_import_secrets_bundle(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_is_dehydrated_device_supported(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_is_last_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_recover(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_recover_and_fix_backup(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_recover_and_reset(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_recovery_state(
): Int
/**
 * A recovery_state entry and a recovery_state_listener entry both exist, and each has its own
 * symbol. Renaming either would not affect the other, because JNA looks up the exact string.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_recovery_state_listener(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_rehydrate_dehydrated_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_reset_identity(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_reset_recovery_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_start_dehydrated_devices(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_stop_dehydrated_devices(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_user_identity(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_verification_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_verification_state_listener(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_wait_for_backup_upload_steady_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_encryption_wait_for_e2ee_initialization_tasks(
): Int
/**
 * generatedqrloginprogresslistener and grantgeneratedqrloginprogresslistener are two owners. The
 * second begins with grant, so the first underscore after method_ gives different owner segments
 * despite the shared tail.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_generatedqrloginprogresslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantgeneratedqrloginprogresslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodehandler_generate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodehandler_scan(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodetask_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodetask_wait(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_grantqrloginprogresslistener_on_update(
): Int
/**
 * homeservercapabilities here and homeserverlogindetails below start with the same letters. Only
 * the full segment before the underscore separates the two owners' entries.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_avatar(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_displayname(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_password(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_thirdparty_ids(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_get_login_token(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_extended_profile_fields(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_forgets_room_when_leaving(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_refresh(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_sliding_sync_version(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supported_oauth_prompts(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_oauth_login(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_password_login(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_sso_login(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_url(
): Int
/**
 * The identityresethandle owner groups auth_type, cancel and reset. Each is one symbol with an
 * empty parameter list, as for every entry in this object.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_auth_type(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_reset(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_identitystatuschangelistener_call(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_ignoreduserslistener_call(
): Int
/**
 * method_inreplytodetails_event and method_inreplytodetails_event_id are distinct names. One is a
 * prefix of the other, which JNA's exact-name lookup ignores.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_inreplytodetails_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_inreplytodetails_event_id(
): Int
/**
 * knockrequestactions and knockrequestslistener are separate owners. The extra s and the listener
 * suffix make the segments differ even though both start with knockrequest.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_accept(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_decline(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_decline_and_ban(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_mark_as_seen(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_knockrequestslistener_call(
): Int
/**
 * Members of lazytimelineitemprovider stay alphabetical, running from contains_only_emojis to
 * latest_json, matching the ordering used throughout.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_contains_only_emojis(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_debug_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_get_send_handle(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_get_shields(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_latest_json(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_leavespacehandle_leave(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_leavespacehandle_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_livelocationslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_livelocationsobserver_subscribe(
): Int
/**
 * loginwithqrcodehandler and loginwithqrcodetask mirror the grantloginwithqrcodehandler and
 * grantloginwithqrcodetask entries above. They are different owners because their segments differ
 * at the first letter.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodehandler_generate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodehandler_scan(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodetask_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodetask_wait(
): Int
/**
 * The mediafilehandle and mediasource method entries list the methods separately from the
 * mediasource constructors above, following the kind-first ordering.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_mediafilehandle_path(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_mediafilehandle_persist(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_mediapreviewconfiglistener_on_change(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_mediasource_to_json(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_mediasource_url(
): Int
/**
 * notificationclient, notificationsettings and notificationsettingsdelegate share a prefix but are
 * three owners. For method_notificationsettingsdelegate_settings_did_change, the owner is
 * notificationsettingsdelegate and the member is settings_did_change.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_notification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_notifications(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationclient_timeouts(
): Int
/**
 * The notificationsettings names are among the longest here. An Int return with no arguments is
 * the same shape as every other entry, so only the name needs checking when one is edited.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_can_push_encrypted_event_to_device(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_contains_keywords_rules(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_default_room_notification_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_raw_push_rules(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_room_notification_settings(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_rooms_with_user_defined_rules(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_user_defined_room_notification_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_call_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_invite_for_me_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_room_mention_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_user_mention_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_restore_default_room_notification_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_call_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_custom_push_rule(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_default_room_notification_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_delegate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_invite_for_me_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_room_mention_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_room_notification_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_user_mention_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_unmute_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_notificationsettingsdelegate_settings_did_change(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_paginationstatuslistener_on_update(
): Int
/**
 * The passwordstrengthestimator methods estimate and thresholds pair with the constructors of the
 * same owner listed earlier, under the constructor kind.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_passwordstrengthestimator_estimate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_passwordstrengthestimator_thresholds(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_profilelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_progresswatcher_transmission_progress(
): Int
/**
 * The qrcodedata members include both to_base64 and to_bytes. These sit apart from
 * constructor_qrcodedata_from_bytes, which belongs to the constructor kind.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_base_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_intent(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_server_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_to_base64(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_to_bytes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_qrloginprogresslistener_on_update(
): Int
/**
 * rawx509signer and rawx509verifier differ after the shared rawx509 part, so sign,
 * validity_not_after and verify split across two owners.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_rawx509signer_sign(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_rawx509signer_validity_not_after(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_rawx509verifier_verify(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_recoverystatelistener_on_update(
): Int
/**
 * The room owner is the second large block. For method_room_member_avatar_url, the owner is room
 * and the member is member_avatar_url, not an owner named room_member, because the owner ends at
 * the first underscore.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_room_active_human_member_ids(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_active_human_member_ids_no_sync(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_active_members_count(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_active_room_call_participants(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_alternative_aliases(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_apply_power_level_changes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_avatar_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_ban_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_canonical_alias(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_clear_composer_draft(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_decline_call(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_discard_room_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_edit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_enable_encryption(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_enable_send_queue(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_encryption_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_fetch_thread_subscription(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_forget(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_get_power_levels(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_get_room_visibility(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_has_active_room_call(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_heroes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_ignore_device_trust_and_resend(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_ignore_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_invite_user_by_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_invited_members_count(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_inviter(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_is_direct(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_is_encrypted(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_is_public(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_is_send_queue_enabled(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_is_space(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_join(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_joined_members_count(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_kick_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_latest_encryption_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_latest_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_leave(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_live_locations_observer(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_load_composer_draft(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_load_or_fetch_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_load_or_fetch_event_with_relations(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_load_user_receipt(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_mark_as_fully_read_unchecked(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_mark_as_read(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_matrix_to_event_permalink(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_matrix_to_permalink(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_member(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_member_avatar_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_member_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_member_with_sender_info(
): Int
/**
 * members and members_no_sync are two symbols, as are active_human_member_ids and its _no_sync
 * variant above. The suffix never folds two entries into one binding.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_room_members(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_members_no_sync(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_membership(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_own_user_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_predecessor_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_preview_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_publish_room_alias_in_room_directory(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_raw_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_redact(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_remove_avatar(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_remove_room_alias_from_room_directory(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_report_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_report_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_reset_power_levels(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_room_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_save_composer_draft(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_send_live_location(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_send_raw(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_send_single_receipt(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_send_state_event_raw(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_send_sticky_raw(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_is_favourite(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_is_low_priority(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_own_member_display_name(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_thread_subscription(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_topic(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_set_unread_flag(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_start_live_location_share(
): Int
/**
 * The state_events, sticky_events and subscribe_to_* entries continue the alphabetical run.
 * Inserting a new room entry out of order still binds, but breaks the ordering kept everywhere
 * else.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_room_state_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_sticky_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_stop_live_location_share(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_call_decline_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_identity_status_changes(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_knock_requests(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_message_like_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_room_info_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_send_queue_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_state_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_sticky_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_typing_notifications(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_successor_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_suggested_role_for_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_thread_list_service(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_timeline(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_timeline_with_configuration(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_topic(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_typing_notice(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_unban_user(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_update_canonical_alias(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_update_history_visibility(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_update_join_rules(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_update_power_levels_for_users(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_update_room_visibility(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_upload_avatar(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_room_withdraw_verification_and_resend(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomaccountdatalistener_on_change(
): Int
/**
 * roomdirectorysearch and roomdirectorysearchentrieslistener are separate owners; the first ends
 * at its underscore before is_at_last_page.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_is_at_last_page(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_loaded_pages(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_next_page(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_results(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_search(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearchentrieslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roominfolistener_call(
): Int
/**
 * roomlist, roomlistdynamicentriescontroller, roomlistentrieslistener,
 * roomlistentrieswithdynamicadaptersresult and roomlistloadingstatelistener all start with
 * roomlist. Each entry is assigned by the full segment, so method_roomlist_room belongs to
 * roomlist alone.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlist_entries_with_dynamic_adapters(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlist_loading_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlist_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_add_one_page(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_reset_to_one_page(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_set_filter(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieswithdynamicadaptersresult_controller(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieswithdynamicadaptersresult_entries_stream(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistloadingstatelistener_on_update(
): Int
/**
 * The roomlistservice entries are followed by two listener owners whose segments extend
 * roomlistservice, again told apart only by the first underscore.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_all_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_remove_room_subscriptions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_reset_and_add_room_subscriptions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_set_room_subscriptions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_sync_indicator(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservicestatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomlistservicesyncindicatorlistener_on_update(
): Int
/**
 * The owner here is roommembersiterator, so len and next_chunk do not collide with the room
 * owner's members entries despite the shared letters.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roommembersiterator_len(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roommembersiterator_next_chunk(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roommessageeventcontentwithoutrelation_with_mentions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roommessagelikeeventslistener_on_event(
): Int
/**
 * Each can_own_user_* entry has a matching can_user_* entry. The pairs are distinct symbols, so
 * all of them must exist in the library for registration to succeed.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_ban(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_invite(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_kick(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_pin_unpin(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_redact_other(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_redact_own(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_send_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_send_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_trigger_room_notification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_ban(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_invite(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_kick(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_pin_unpin(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_redact_other(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_redact_own(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_send_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_send_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_trigger_room_notification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_events(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_user_power_levels(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_values(
): Int
/**
 * The roompreview owner has its own forget, inviter and leave members. These are separate from
 * room_forget, room_inviter and room_leave above because the owner segments differ.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_roompreview_forget(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompreview_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompreview_inviter(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompreview_leave(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roompreview_own_membership_details(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_roomstateeventslistener_on_update(
): Int
/**
 * The searchservice members sit beside two listener owners whose names extend searchservice; for
 * example, searchservicepaginationstatelistener is one segment.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservice_paginate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservice_pagination_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservice_set_query(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservice_subscribe_to_pagination_state_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservice_subscribe_to_results(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchservicepaginationstatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_searchserviceresultslistener_on_update(
): Int
/**
 * This is the only method entry for secretsbundlewithuserid, whose two constructors appear under
 * the constructor kind above.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_secretsbundlewithuserid_contains_backup_key(
): Int
/**
 * sendattachmentjoinhandle and sendgalleryjoinhandle both expose cancel and join. The owner
 * segment keeps the four symbols apart, and sendhandle follows with its own abort and try_resend.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_sendattachmentjoinhandle_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendattachmentjoinhandle_join(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendgalleryjoinhandle_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendgalleryjoinhandle_join(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendhandle_abort(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendhandle_try_resend(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendqueuelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendqueueroomerrorlistener_on_error(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sendqueueroomupdatelistener_on_update(
): Int
/**
 * The sessionverificationcontroller owner precedes sessionverificationcontrollerdelegate.
 * Alphabetical order puts the shorter segment first because it is a prefix of the longer one.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_accept_verification_request(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_acknowledge_verification_request(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_approve_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_cancel_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_decline_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_request_cancel_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_request_device_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_request_user_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_sas_cancel_info(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_set_delegate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_start_sas_verification(
): Int
/**
 * The delegate owner's members all begin with did_. For did_receive_verification_data and
 * did_receive_verification_request, only the final word differs, so an edit must keep each suffix
 * exact.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_accept_verification_request(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_fail(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_finish(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_receive_verification_data(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_receive_verification_request(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_start_sas_verification(
): Int
/**
 * sessionverificationemoji is a third owner built on the same prefix, with description and symbol
 * as its members.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationemoji_description(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sessionverificationemoji_symbol(
): Int
/**
 * The spaceroomlist owner precedes three listener owners whose segments extend spaceroomlist, such
 * as spaceroomlistentrieslistener.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_paginate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_pagination_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_reset(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_rooms(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_space(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_pagination_state_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_room_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_space_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistentrieslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistpaginationstatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistspacelistener_on_update(
): Int
/**
 * The spaceservice members include joined_parent_ids_of_child and joined_parents_of_child. The two
 * look alike but are separate lookups that must both resolve.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_add_child_to_space(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_editable_spaces(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_get_space_room(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_joined_parent_ids_of_child(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_joined_parents_of_child(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_leave_space(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_remove_child_from_space(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_space_filters(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_space_room_list(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_subscribe_to_space_filters(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_subscribe_to_top_level_joined_spaces(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_top_level_ancestors_of(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservice_top_level_joined_spaces(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservicejoinedspaceslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_spaceservicespacefilterslistener_on_update(
): Int
/**
 * The span methods enter, exit and is_none belong to the same owner as the three span constructors
 * above, which are listed under the constructor kind.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_span_enter(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_span_exit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_span_is_none(
): Int
/**
 * The sqlitestorebuilder members are listed here. Its single constructor, sqlitestorebuilder_new,
 * is under the constructor kind.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_cache_size(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_high_entropy_passphrase(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_journal_size_limit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_passphrase(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_pool_max_size(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_system_is_memory_constrained(
): Int
/**
 * The ssohandler owner's finish and url follow alphabetically, before the stickyeventslistener
 * owner.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_ssohandler_finish(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_ssohandler_url(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_stickyeventslistener_on_update(
): Int
/**
 * In synclistenerv2 the v2 is part of the owner segment, because no underscore separates it; the
 * member is on_update.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_synclistenerv2_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncnotificationlistener_on_notification(
): Int
/**
 * syncservice and syncservicebuilder are separate owners. builder has no underscore before it, so
 * method_syncservicebuilder_finish belongs to syncservicebuilder.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservice_expire_sessions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservice_room_list_service(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservice_start(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservice_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservice_stop(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_finish(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_offline_mode(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_parent_span(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_room_list_connection_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_room_list_timeline_limit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_share_pos(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_syncservicestateobserver_on_update(
): Int
/**
 * The taskhandle entries cancel and is_finished use the same owner-then-member split as every
 * method entry.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_taskhandle_cancel(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_taskhandle_is_finished(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistentrieslistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistpaginationstatelistener_on_update(
): Int
/**
 * The threadlistservice members follow two listener owners. Owners are ordered by their full
 * segment, so threadlistentrieslistener sorts before threadlistservice.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_items(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_paginate(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_pagination_state(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_reset(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_subscribe_to_items_updates(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_subscribe_to_pagination_state_updates(
): Int
/**
 * The threadsummary owner has latest_event and num_replies. These are distinct from
 * room_latest_event, which belongs to the room owner.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_threadsummary_latest_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_threadsummary_num_replies(
): Int
/**
 * The timeline owner's send family spans many names, from send to send_with_extra_content. Each
 * suffix such as _image or _voice_message is its own symbol that registration must find.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_abort_send(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_add_listener(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_create_message_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_create_poll(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_edit(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_edit_revisions(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_edit_with_attachment(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_end_poll(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_fetch_details_for_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_fetch_members(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_get_event_timeline_item_by_event_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_latest_event_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_load_reply_details(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_mark_as_read(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_paginate_backwards(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_paginate_forwards(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_pin_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_redact_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_retry_decryption(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_retry_send(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_attachment(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_audio(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_file(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_gallery(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_image(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_location(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_poll_response(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_read_receipt(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_reply(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_video(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_voice_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_send_with_extra_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_subscribe_to_back_pagination_status(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_toggle_reaction(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_toggle_reaction_with_extra_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timeline_unpin_event(
): Int
/**
 * timelineevent, timelineitem and timelinelistener are three owners after timeline. The first
 * underscore after method_ ends each one, so method_timelineitem_as_event belongs to timelineitem.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineevent_content(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineevent_event_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineevent_sender_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineevent_thread_root_event_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineevent_timestamp(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineitem_as_event(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineitem_as_virtual(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineitem_fmt_debug(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelineitem_unique_id(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_timelinelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_todevicemessagelistener_on_message(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_typingnotificationslistener_call(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_unabletodecryptdelegate_on_utd(
): Int
/**
 * The unreadnotificationscount owner exposes has_notifications, highlight_count and
 * notification_count, each bound on its own.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_has_notifications(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_highlight_count(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_notification_count(
): Int
/**
 * The useridentity entries keep the same form. Renaming a Kotlin function here without renaming
 * the native export makes registration fail for the whole object.
 */
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_has_verification_violation(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_is_verified(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_master_key(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_pin(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_was_previously_verified(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_useridentity_withdraw_verification(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_verificationstatelistener_on_update(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_widgetcapabilitiesprovider_acquire_capabilities(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_widgetdriver_run(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_widgetdriverhandle_recv(
): Int
external fun uniffi_matrix_sdk_ffi_checksum_method_widgetdriverhandle_send(
): Int
}
