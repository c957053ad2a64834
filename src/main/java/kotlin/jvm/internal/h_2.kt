/*
 * Gathers unrelated helpers in one open class: instance methods answer a task callback and send an
 * AppSet ID request over Binder, while the companion holds static byte, argument, colour, text and
 * stream utilities. The companion keeps no state of its own; n reuses the array cached in
 * ColorUtils.a, and m stores its dispatcher in the database's j map.
 */
package kotlin.jvm.internal

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.view.View
import app.binding2.Scope2
import app.taskcallbacks.TaskCallback
import app.taskcallbacks.TaskContext
import appset.AppSetClient
import appset.AppSetIdCallback
import appset.AppSetServiceProxy
import appset.ParcelUtils
import bytes.Buffer
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.appset.zza
import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.p6_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import dispatchers.DispatcherExecutor
import dispatchers.ExecutorDispatcher
import encoding.HexChars
import graphics.ColorUtils
import kotlin.collections.builders.ListBuilder
import kotlinx.coroutines.CoroutineDispatcher
import shape.ShapePath
import theme.ThemeAttributes
import java.io.EOFException
import java.io.Reader
import java.io.StringWriter
import java.util.concurrent.Executor

open class h_2 : TaskCallback, k_2 {

    override fun getComponents(container: TaskContext): Any =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * Expects an AppSetClient and a TaskCompletionSource, so other types fail with
     * ClassCastException before anything is sent. The task is not completed here; it goes into
     * AppSetIdCallback, written into the parcel as a binder, in the same order of token, marker,
     * parcelable and callback that the receiving side reads.
     */
    @Throws(RemoteException::class)
    override fun e(clientObject: Any?, sourceObject: Any?) {
        val client = clientObject as AppSetClient
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = sourceObject as TaskCompletionSource<AppSetIdInfo>

        val service = client.getService() as AppSetServiceProxy
        val parcelable: Parcelable = zza(null, null)
        val callback = AppSetIdCallback(taskCompletionSource)
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        // Reading the field makes sure the parcel helper class is initialized.
        ParcelUtils.initFlag
        // Non-null marker for the parcelable that follows.
        data.writeInt(1)
        parcelable.writeToParcel(data, 0)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flags 0 makes the call wait for the reply, and readException rethrows any exception
            // the service wrote into it.
            service.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            // Both parcels come from the pool, so they are recycled even when transact or
            // readException throws.
            data.recycle()
            reply.recycle()
        }

    }

    fun l(path: ShapePath, startOfBufferOffset: Float, endOfBufferOffset: Float) {
        throw NullPointerException()
    }

    companion object {
        /**
         * True when byteCount bytes match pairwise from thisOffset in a and otherOffset in b; a
         * count of 0 is true, and ranges past either array throw. Example: a = [1,2,3], b =
         * [9,2,3], offsets 1 and 1, count 2 compares 2=2 and 3=3 and returns true.
         */
        @JvmStatic
        fun b(
            thisOffset: Int,
            otherOffset: Int,
            byteCount: Int,
            a: ByteArray,
            b: ByteArray
        ): Boolean {
            for (i in 0 until byteCount) {
                if (a[thisOffset + i] != b[otherOffset + i]) return false
            }
            return true
        }

        /**
         * m runs and d is set on the builder whatever c holds; only afterwards does a c of zero or
         * less make ListBuilder.f the result instead.
         */
        @JvmStatic
        fun c(builder: ListBuilder<*>): ListBuilder<*> {
            builder.m()
            builder.d = true
            return if (builder.c <= 0) ListBuilder.f else builder
        }

        @JvmStatic
        fun d(message: String, expr: Boolean) {
            if (!expr) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun f(currSize: Int) {
            if (currSize < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun g(dst: Any?, message: String) {
            if (dst == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * OR-ing offset and byteCount is negative when either is negative, so one test covers
         * both, and comparing size - offset with byteCount avoids the overflow of offset +
         * byteCount. Example: size 10, offset 4 passes byteCount 6 but rejects 7, since 10 - 4 =
         * 6.
         */
        @JvmStatic
        fun h(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount
                )
            }
        }

        @JvmStatic
        fun i(executor: Executor): ExecutorDispatcher {
            val isDispatcherExecutor = executor is DispatcherExecutor
            return ExecutorDispatcher(executor)
        }

        /**
         * The receiver is the attribute resolved against the view's context, with the view's
         * canonical class name passed to ThemeAttributes.resolve. A non-zero resourceId is loaded
         * through getColor; otherwise the resolved data is returned as the colour itself.
         */
        @JvmStatic
        fun Int.j(view: View): Int {
            val resolved = ThemeAttributes.resolve(
                view.context,
                view.javaClass.canonicalName,
                this
            )
            val resId = resolved.resourceId
            return if (resId != 0) view.context.getColor(resId) else resolved.data
        }

        /**
         * Same lookup as j without a view; when resolveOrNull finds nothing, default is returned.
         */
        @JvmStatic
        fun Context.k(attr: Int, default: Int): Int {
            val resolved = ThemeAttributes.resolveOrNull(this, attr)
            return if (resolved != null) {
                val resId = resolved.resourceId
                if (resId != 0) getColor(resId) else resolved.data
            } else {
                default
            }
        }

        /**
         * The first call builds a dispatcher from internalQueryExecutor and stores it in j under
         * QueryDispatcher; later calls return that instance.
         */
        @JvmStatic
        fun m(impl: PentacomixDatabase_Impl): CoroutineDispatcher {
            return impl.j.getOrPut("QueryDispatcher") { i(impl.internalQueryExecutor) } as CoroutineDispatcher
        }

        /**
         * True when the colour's relative luminance Y, scaled to 0..1, exceeds 0.5; exactly
         * Color.TRANSPARENT (0) returns false and alpha is otherwise ignored.
         */
        @JvmStatic
        fun n(color: Int): Boolean {
            if (color != Color.TRANSPARENT) {
                // The three-slot array is taken from ColorUtils.a, or created and stored there on
                // first use; X and Z are written too, though only Y decides.
                val xyz = ColorUtils.a.get() ?: DoubleArray(3).also {
                    ColorUtils.a.set(it)
                }
                val r: Int = Color.red(color)
                val g: Int = Color.green(color)
                val b: Int = Color.blue(color)
                require(xyz.size == 3) { "outXyz must have a length of 3." }
                var sr = r / 255.0
                // Standard sRGB linearisation: fractions below 0.04045 are divided by 12.92,
                // others become ((c + 0.055) / 1.055)^2.4.
                sr = (if (sr < 0.04045) sr / 12.92 else Math.pow(
                    (sr + 0.055) / 1.055,
                    2.4
                ))
                var sg = g / 255.0
                sg = if (sg < 0.04045) sg / 12.92 else Math.pow(
                    (sg + 0.055) / 1.055,
                    2.4
                )
                var sb = b / 255.0
                sb = if (sb < 0.04045) sb / 12.92 else Math.pow(
                    (sb + 0.055) / 1.055,
                    2.4
                )
                xyz[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
                xyz[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
                xyz[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
                // Example: white gives every channel 1.0 and Y = 100, so true; grey 128 gives
                // 0.502, linear about 0.216, Y about 21.6, so false.
                if (xyz[1] / 100 > 0.5) return true
            }
            return false
        }

        /**
         * Decodes at most 16 code points from a separate copy of the first 64 bytes; a control
         * character that is not whitespace returns false, so tab and newline pass but NUL fails.
         * An empty buffer returns true.
         */
        @JvmStatic
        fun Buffer.o(): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (size < 64L) size else 64L
                copyTo(prefix, 0, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        /**
         * Scales the colour's own alpha by alphaFactor, then composites over background. Example:
         * 0.5 on alpha 255 gives Math.round(127.5) = 128.
         */
        @JvmStatic
        fun p(alphaFactor: Float, background: Int, color: Int): Int {
            val alpha = Math.round(alphaFactor * Color.alpha(color))
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, alpha), background)
        }

        @JvmStatic
        fun <T> q(value: T): List<T> = java.util.Collections.singletonList(value)

        /**
         * Reads chunks of DEFAULT_BUFFER_SIZE chars until read returns -1; a read of 0 chars loops
         * again, and the reader is not closed here.
         */
        @JvmStatic
        fun Reader.r(): String {
            val buffer = StringWriter()
            var count = 0
            val data = CharArray(DEFAULT_BUFFER_SIZE)
            while ((read(data).also { count = it }) >= 0) {
                buffer.write(data, 0, count)
            }
            return buffer.toString()
        }

        /**
         * Two characters from HexChars.DIGITS, high nibble first. toInt sign-extends negative
         * bytes, but masking with 0xF keeps both indices in 0..15: byte -1 becomes int -1 and
         * gives index 15 twice.
         */
        @JvmStatic
        fun Byte.s(): String {
            val lookup = HexChars.DIGITS

            var it = this.toInt()

            val lowerDigit = StringBuilder(3).run {
                append(lookup[(it shr 4) and 0xF])
                append(lookup[it and 0xF])
            }.toString()

            return lowerDigit
        }

        /**
         * Members that the receiver's g accepts are tried first, so one named hasOwnProperty
         * overrides the built-in branch below; such a member must be an m_2. A name that is
         * neither a member nor hasOwnProperty throws.
         */
        @JvmStatic
        fun l_2.t(
            call: s_2,
            scope: Scope2,
            args: ArrayList<q_2>
        ): q_2 {
            val nameStr: String = call.b

            if (this.g(nameStr)) {
                val function = this.e(nameStr)
                if (function !is m_2) {
                    throw IllegalArgumentException("$nameStr is not a function")
                }
                return function.c(scope, args)
            }

            if ("hasOwnProperty" == nameStr) {
                // args must pass i3_2.g with a count of 1 before args[0] is read; the argument
                // goes through the interpreter's b, and g on its a() value picks k8 or l8.
                i3_2.g("hasOwnProperty", args, 1)
                val name = args[0]
                return if ((scope.interpreter as h0_2).b(scope, name).a().let {
                        this.g(it)
                    }) q_2.k8 else q_2.l8
            }

            throw IllegalArgumentException("Object has no function $nameStr")
        }

        @JvmStatic
        fun u(offset: Long, target: Any?) {
            (y7_2.o(offset, target) as p6_2).I()
        }
    }

}
