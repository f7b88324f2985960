/*
 * Reads Java-serialized objects while tolerating a serialVersionUID mismatch.
 * PrefsHelper.getObject decodes stored objects through it, so data written before a class's UID
 * changed can still be read.
 */
package com.zalnotix.live.prefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class LocalClassObjectInputStream extends ObjectInputStream {

    public LocalClassObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    public LocalClassObjectInputStream() throws SecurityException,
            IOException {
    }

    // Uses the local class descriptor when its serialVersionUID differs from the stream's.
    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException,
            ClassNotFoundException {
        // Class.forName throws ClassNotFoundException when no local class has the stream's name,
        // and that ends the read.
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
        ObjectStreamClass localClassDescriptor = ObjectStreamClass
                .lookup(Class.forName(resultClassDescriptor.getName()));
        if (localClassDescriptor != null) {
            final long localSUID = localClassDescriptor.getSerialVersionUID();
            final long streamSUID = resultClassDescriptor.getSerialVersionUID();
            if (streamSUID != localSUID) {
                resultClassDescriptor = localClassDescriptor;
            }
        }
        return resultClassDescriptor;
    }
}
