package com.yy.mediaframework.cryptoutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

@RunWith(RobolectricTestRunner.class)
public class RSACryptoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] TEXT = ("A message longer than one 32-byte block, so it is encrypted in several "
            + "pieces and put together again.").getBytes(StandardCharsets.UTF_8);

    @Test
    public void keysWrittenToFilesEncryptAndDecryptInBlocks() throws Exception {
        File pub = new File(folder.getRoot(), "pub.key");
        File pri = new File(folder.getRoot(), "pri.key");
        RSACrypto.createRSAKeyPairFile(pub.getPath(), pri.getPath());
        PublicKey publicKey = (PublicKey) RSACrypto.createKeyFromObjectData(new FileInputStream(pub));
        PrivateKey privateKey = (PrivateKey) RSACrypto.createKeyFromObjectData(new FileInputStream(pri));

        byte[] encoded = new RSACrypto(publicKey).encode(TEXT);
        // 4 blocks of 32 bytes, each 256 bytes once encrypted with a 2048-bit key
        assertEquals(4 * 256, encoded.length);
        assertArrayEquals(TEXT, new RSACrypto(privateKey).decode(encoded));
    }

    @Test
    public void theWrongKeyOrBrokenDataGiveNull() {
        KeyPair mine = RSACrypto.generateRSAKeyPair(512);
        KeyPair other = RSACrypto.generateRSAKeyPair(512);
        byte[] encoded = new RSACrypto(mine.getPublic()).encode(TEXT);

        assertNull(new RSACrypto(other.getPrivate()).decode(encoded));
        encoded[10] ^= 0x55;
        assertNull(new RSACrypto(mine.getPrivate()).decode(encoded));
        // a decrypting object has no public key to encrypt with
        assertNull(new RSACrypto(mine.getPrivate()).encode(TEXT));
        // bytes that are no serialized key give no key
        assertNull(RSACrypto.createKeyFromObjectData(new ByteArrayInputStream(TEXT)));
        assertNotNull(RSACrypto.createKeyFromObjectData(new ByteArrayInputStream(RSACrypto.keyPairToByteArray(mine.getPublic()))));
    }
}
