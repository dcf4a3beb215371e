// Stand-in for the engine's protobuf unpacker: result bytes hold named messages, decoded into the app's entity.pb classes.
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Packed format: a sequence of records, each a varint name length, the UTF-8 simple class name of
 * a com.baidu.entity.pb message, a varint message length and the message bytes. Records whose
 * class is unknown are skipped.
 */
public class ProtobufUtils {
    private static final String PB_PACKAGE = "com.baidu.entity.pb.";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** All bytes left in the stream. */
    public static byte[] readStream(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes one message of the named class from its own bytes; null for an unknown class. */
    public static MessageMicro getMessageLite(String name, byte[] data) throws IOException {
        if (name == null || data == null) {
            return null;
        }
        Class<?> cls;
        try {
            cls = Class.forName(PB_PACKAGE + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            Method parse = cls.getMethod("parseFrom", byte[].class);
            return (MessageMicro) parse.invoke(null, (Object) data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new InvalidProtocolBufferMicroException(String.valueOf(cause));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Decodes every record of packed bytes; null for null input. */
    public static List<MessageMicro> getMessageLiteList(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        List<MessageMicro> list = new ArrayList<>();
        CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
        while (!in.isAtEnd()) {
            String name = new String(in.readRawBytes(in.readRawVarint32()), UTF8);
            byte[] body = in.readRawBytes(in.readRawVarint32());
            MessageMicro message = getMessageLite(name, body);
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    /** Packs messages in the format getMessageLiteList reads. */
    public static byte[] pack(List<? extends MessageMicro> messages) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(bytes);
        try {
            for (MessageMicro message : messages) {
                byte[] name = message.getClass().getSimpleName().getBytes(UTF8);
                byte[] body = message.toByteArray();
                out.writeRawVarint32(name.length);
                out.writeRawBytes(name);
                out.writeRawVarint32(body.length);
                out.writeRawBytes(body);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
