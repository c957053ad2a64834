/*
 * Reads the mime types passed in the activity intent's extras, falling back to an empty array when
 * none were given.
 */
package picker

import com.github.dhaval2404.imagepicker.ImagePickerActivity

internal class MimeTypeHolder(activity: ImagePickerActivity) : PickerHolder(activity) {
    val mimeTypes: Array<String>
    init {
        mimeTypes = activity.intent.extras?.getStringArray(
            "extra.mime_types"
        ) ?: arrayOf()
    }
}
