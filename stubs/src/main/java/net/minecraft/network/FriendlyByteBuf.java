// Stand-in for Minecraft 1.20.1's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(0);

    /**
     * Lengths are four-byte ints here, not Minecraft's VarInts, and errors throw
     * IllegalArgumentException rather than EncoderException.
     */
    public FriendlyByteBuf m_130072_(String s, int max) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        if (s.length() > max || utf.length > max * 3)
            throw new IllegalArgumentException("String too big, max " + max);
        bytes = ByteBuffer.allocate(bytes.limit() + 4 + utf.length).put(bytes.rewind()).putInt(utf.length).put(utf).flip();
        return this;
    }

    public String m_130136_(int max) {
        int length = bytes.getInt();
        if (length > max * 4) throw new IllegalArgumentException("Encoded string too long, max " + max * 4);
        byte[] utf = new byte[length];
        bytes.get(utf);
        String s = new String(utf, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalArgumentException("String too long, max " + max);
        return s;
    }
}
