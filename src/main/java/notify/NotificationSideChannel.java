/*
 * Declares a Binder interface with one call, postNotification. Its Proxy marshals a package name
 * and a Notification into a Parcel and sends it to a remote IBinder as a one-way transaction.
 * After the '$' replacement, the descriptor reads android.support.v4.app.INotificationSideChannel.
 */
package notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {

    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void postNotification(String str, Notification notification) throws RemoteException;

    abstract class Stub extends Binder implements NotificationSideChannel {

        public final static int defaultId = 0;

        public static final class Proxy implements NotificationSideChannel {

            /**
             * Must be set before postNotification; a null remote throws at transact.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void postNotification(String packageName, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // The receiver must read this exact sequence: token, package name, int 1, null
                    // string, int 1, notification; a null notification throws before sending.
                    data.writeInt(1);
                    data.writeString(null);
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply Parcel is passed and the call
                    // does not wait; the finally block recycles the Parcel even when a step
                    // throws.
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
