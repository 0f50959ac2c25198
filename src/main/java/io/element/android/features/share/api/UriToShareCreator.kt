/*
 * Rebuilds objects from a Parcel for one of 29 numbered cases plus a fallback, selected by the
 * classId fixed at construction, so one Creator class can serve many types. createFromParcel reads
 * each case's fields in a fixed order and passes them to the matching constructor, or returns a
 * shared object for field-less targets; newArray makes a typed empty array for the same case.
 * Parcel records carry no field names, so each case's read order must match the order its fields
 * were written, or every later read shifts. Any classId outside 0 to 28 is handled as
 * Timeline.Mode.Live by both methods.
 */
package io.element.android.features.share.api

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import io.element.android.features.preferences.api.PreferencesEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.roomdetails.api.RoomDetailsEntryPoint
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.securebackup.api.SecureBackupEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.libraries.architecture.overlay.operation.Hide
import io.element.android.libraries.architecture.overlay.operation.Show
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.ThreadId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.timeline.Timeline
import kotlinx.collections.immutable.toPersistentList

/**
 * Shared [Parcelable.Creator] for several parcelable types; [classId] selects which type is read.
 */
class `UriToShare$Creator`(@JvmField val classId: Int) : Parcelable.Creator<Any> {
  /**
   * Reads from the parcel's current position and leaves it just past this record, so a caller
   * reading a parent object can keep reading fields that follow.
   */
  override fun createFromParcel(parcel: Parcel): Any {
    return when (classId) {
      0 -> {
        // The Uri comes first and the mime type second; swapping these reads would try to unparcel
        // a string as a Uri.
        val uri = parcel.readParcelable<Uri>(UriToShare::class.java.classLoader)
        val mimeType = parcel.readString()
        UriToShare(uri, mimeType)
      }
      1 -> {
        // The int is read and discarded only to move the read position past it; the returned
        // object does not depend on its value.
        parcel.readInt()
        PreferencesEntryPoint.InitialTarget.EditProfile
      }
      2 -> {
        parcel.readInt()
        PreferencesEntryPoint.InitialTarget.HistoryProtection
      }
      3 -> {
        parcel.readInt()
        PreferencesEntryPoint.InitialTarget.NotificationSettings
      }
      4 -> {
        parcel.readInt()
        PreferencesEntryPoint.InitialTarget.NotificationTroubleshoot
      }
      5 -> {
        parcel.readInt()
        PreferencesEntryPoint.InitialTarget.Root
      }
      6 -> {
        parcel.readInt()
        ChangeRoomMemberRolesRootNode.NavTarget
      }
      7 -> {
        parcel.readInt()
        RoomDetailsEntryPoint.InitialTarget.RoomDetails
      }
      8 -> {
        // The cast fails with a ClassCastException if the serialized object is not a UserId, and a
        // null value would also fail because the cast is to a non-null type.
        val userId = parcel.readSerializable() as UserId
        RoomDetailsEntryPoint.InitialTarget.RoomMemberDetails(userId)
      }
      9 -> {
        parcel.readInt()
        RoomDetailsEntryPoint.InitialTarget.RoomMemberList
      }
      10 -> {
        parcel.readInt()
        RoomDetailsEntryPoint.InitialTarget.RoomNotificationSettings
      }
      11 -> {
        val roomId = parcel.readSerializable() as RoomId
        val roomName = parcel.readString()
        // Unlike roomId, this cast allows null, so an absent alias is accepted.
        val roomAlias = parcel.readSerializable() as RoomAlias?
        val avatarUrl = parcel.readString()
        val topic = parcel.readString()
        // valueOf needs the exact enum constant name: a null string throws at the !! and an
        // unknown name throws IllegalArgumentException.
        val joinRule = RoomDescription.JoinRule.valueOf(parcel.readString()!!)
        // Read as a long, so the writer must have written eight bytes here; an int would misalign
        // the read.
        val numberOfMembers = parcel.readLong()
        RoomDescription(roomId, roomName, roomAlias, avatarUrl, topic, joinRule, numberOfMembers)
      }
      12 -> {
        parcel.readInt()
        SecureBackupEntryPoint.InitialTarget.EnterRecoveryKey
      }
      13 -> {
        parcel.readInt()
        SecureBackupEntryPoint.InitialTarget.ResetIdentity
      }
      14 -> {
        parcel.readInt()
        SecureBackupEntryPoint.InitialTarget.Root
      }
      15 -> {
        parcel.readInt()
        SecureBackupEntryPoint.InitialTarget.SetUpRecovery
      }
      16 -> {
        val text = parcel.readString()
        ShareIntentData.PlainText(text)
      }
      17 -> {
        val mimeType = parcel.readString()
        // The count comes before the items; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException, and zero gives an empty list without touching later data.
        val size = parcel.readInt()
        val uris = ArrayList<UriToShare>(size)
        for (index in 0 until size) {
          // Each item is read in place through UriToShare.CREATOR with no per-item marker, so with
          // a count of 2 exactly two records are consumed back to back.
          uris.add(UriToShare.CREATOR.createFromParcel(parcel) as UriToShare)
        }
        ShareIntentData.Uris(mimeType, uris)
      }
      18 -> {
        parcel.readInt()
        ShareNode.NavTarget
      }
      19 -> {
        parcel.readInt()
        Hide()
      }
      20 -> {
        // readValue reads a type tag before the value, so navKey may be any type Parcel can write
        // as a value, including null; Show's class loader is used to resolve Parcelable classes.
        val show_navKey = parcel.readValue(Show::class.java.classLoader)
        Show(show_navKey)
      }
      21 -> {
        // Cases 21 and 22 rebuild the two RoomIdOrAlias variants, and case 26 relies on them when
        // it reads a RoomIdOrAlias parcelable.
        val alias_value = parcel.readSerializable() as RoomAlias
        RoomIdOrAlias.Alias(alias_value)
      }
      22 -> {
        val id_value = parcel.readSerializable() as RoomId
        RoomIdOrAlias.Id(id_value)
      }
      23 -> {
        val mediaSource_url = parcel.readString()
        val mediaSource_json = parcel.readString()
        MediaSource(mediaSource_url, mediaSource_json)
      }
      24 -> {
        val fallbackLink_uri = parcel.readParcelable<Uri>(PermalinkData.FallbackLink::class.java.classLoader)
        // The boolean is stored as an int: 0 gives false and any other value, such as 1, gives
        // true.
        val fallbackLink_isMatrixToUri = parcel.readInt() != 0
        // The parcel holds the Uri before the flag, but the constructor takes the flag first; keep
        // the read order, not the argument order, in step with the written data.
        PermalinkData.FallbackLink(fallbackLink_isMatrixToUri, fallbackLink_uri)
      }
      25 -> {
        val roomEmailInviteLink_id = parcel.readSerializable() as RoomId
        val roomEmailInviteLink_sender = parcel.readString()
        val roomEmailInviteLink_secret = parcel.readString()
        // isSigned is read as a string like the other fields, so it is passed to the constructor
        // as text.
        val roomEmailInviteLink_isSigned = parcel.readString()
        val roomEmailInviteLink_roomName = parcel.readString()
        val roomEmailInviteLink_roomAvatar = parcel.readString()
        val roomEmailInviteLink_inviterName = parcel.readString()
        val roomEmailInviteLink_identityServer = parcel.readString()
        val roomEmailInviteLink_token = parcel.readString()
        val roomEmailInviteLink_extra = parcel.readString()
        PermalinkData.RoomEmailInviteLink(roomEmailInviteLink_id, roomEmailInviteLink_sender, roomEmailInviteLink_secret, roomEmailInviteLink_isSigned, roomEmailInviteLink_roomName, roomEmailInviteLink_roomAvatar, roomEmailInviteLink_inviterName, roomEmailInviteLink_identityServer, roomEmailInviteLink_token, roomEmailInviteLink_extra)
      }
      26 -> {
        val roomLink_room_alias_id = parcel.readParcelable<RoomIdOrAlias>(PermalinkData.RoomLink::class.java.classLoader)
        // Event and thread ids are nullable here, so a link to a room alone parcels without them.
        val roomLink_event_id = parcel.readSerializable() as EventId?
        val roomLink_thread_id = parcel.readSerializable() as ThreadId?
        val roomLink_via = parcel.createStringArrayList()!!.toPersistentList()
        PermalinkData.RoomLink(roomLink_room_alias_id, roomLink_event_id, roomLink_thread_id, roomLink_via)
      }
      27 -> {
        val userLink_id = parcel.readSerializable() as UserId
        PermalinkData.UserLink(userLink_id)
      }
      28 -> {
        val focusedOnEvent_eventId = parcel.readSerializable() as EventId
        Timeline.Mode.FocusedOnEvent(focusedOnEvent_eventId)
      }
      else -> {
        // Every classId not matched above, including negatives, lands here, consumes one int and
        // yields Timeline.Mode.Live.
        parcel.readInt()
        Timeline.Mode.Live
      }
    }
  }

  /**
   * The typed array is cast to Array<Any?>; JVM arrays are covariant, so the cast succeeds, but
   * storing an object of another type into it later throws ArrayStoreException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> {
    // The cases must match createFromParcel one for one, so each classId yields an array of the
    // type that method returns for it.
    return when (classId) {
      0 -> arrayOfNulls<UriToShare>(size)
      1 -> arrayOfNulls<PreferencesEntryPoint.InitialTarget.EditProfile>(size)
      2 -> arrayOfNulls<PreferencesEntryPoint.InitialTarget.HistoryProtection>(size)
      3 -> arrayOfNulls<PreferencesEntryPoint.InitialTarget.NotificationSettings>(size)
      4 -> arrayOfNulls<PreferencesEntryPoint.InitialTarget.NotificationTroubleshoot>(size)
      5 -> arrayOfNulls<PreferencesEntryPoint.InitialTarget.Root>(size)
      6 -> arrayOfNulls<ChangeRoomMemberRolesRootNode.NavTarget>(size)
      7 -> arrayOfNulls<RoomDetailsEntryPoint.InitialTarget.RoomDetails>(size)
      8 -> arrayOfNulls<RoomDetailsEntryPoint.InitialTarget.RoomMemberDetails>(size)
      9 -> arrayOfNulls<RoomDetailsEntryPoint.InitialTarget.RoomMemberList>(size)
      10 -> arrayOfNulls<RoomDetailsEntryPoint.InitialTarget.RoomNotificationSettings>(size)
      11 -> arrayOfNulls<RoomDescription>(size)
      12 -> arrayOfNulls<SecureBackupEntryPoint.InitialTarget.EnterRecoveryKey>(size)
      13 -> arrayOfNulls<SecureBackupEntryPoint.InitialTarget.ResetIdentity>(size)
      14 -> arrayOfNulls<SecureBackupEntryPoint.InitialTarget.Root>(size)
      15 -> arrayOfNulls<SecureBackupEntryPoint.InitialTarget.SetUpRecovery>(size)
      16 -> arrayOfNulls<ShareIntentData.PlainText>(size)
      17 -> arrayOfNulls<ShareIntentData.Uris>(size)
      18 -> arrayOfNulls<ShareNode.NavTarget>(size)
      19 -> arrayOfNulls<Hide>(size)
      20 -> arrayOfNulls<Show>(size)
      21 -> arrayOfNulls<RoomIdOrAlias.Alias>(size)
      22 -> arrayOfNulls<RoomIdOrAlias.Id>(size)
      23 -> arrayOfNulls<MediaSource>(size)
      24 -> arrayOfNulls<PermalinkData.FallbackLink>(size)
      25 -> arrayOfNulls<PermalinkData.RoomEmailInviteLink>(size)
      26 -> arrayOfNulls<PermalinkData.RoomLink>(size)
      27 -> arrayOfNulls<PermalinkData.UserLink>(size)
      28 -> arrayOfNulls<Timeline.Mode.FocusedOnEvent>(size)
      else -> arrayOfNulls<Timeline.Mode.Live>(size)
    } as Array<Any?>
  }
}
