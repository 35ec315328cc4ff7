/*
 * Encrypts and decrypts byte arrays with RSA and PKCS#1 padding by splitting them into chunks, and
 * also creates, serializes and stores RSA keys. createRSAKeyPairFile generates a 2048-bit pair,
 * turns each key into bytes with Java object serialization and writes each one to a file.
 * createKeyFromObjectData reads such bytes back into a Key. An instance holds one key: a public
 * key for encode or a private key for decode. Failures are logged and become null results or early
 * returns instead of exceptions.
 */
package com.yy.mediaframework.cryptoutil;

import com.yy.mediaframework.utils.YMFLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RSACrypto implements Crypto {

    protected final static String TAG = FilterCrypto.class.getSimpleName();

    /**
     * Each constructor sets just one of these two fields and leaves the other null; encode reads
     * only the public key and decode only the private key.
     */
    private PublicKey mPublicKey;
    private PrivateKey mPrivateKey;

    /**
     * Returns null when the generator cannot be created or initialized, so callers must check the
     * result.
     */
    public static KeyPair generateRSAKeyPair(int keyLength) {
        KeyPair kp = null;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");

            kpg.initialize(keyLength);

            kp = kpg.genKeyPair();
        } catch (Exception e) {
            YMFLog.error(TAG, "Cannot generateRSAKeyPair %d", keyLength);
        }

        return kp;
    }

    /**
     * 根据字符流创建Key
     *
     * @param inputStream 字符流
     * @return null表示创建失败
     */
    public static Key createKeyFromObjectData(InputStream inputStream) {
        ObjectInputStream dataInputStream = null;
        Key key = null;

        try {
            dataInputStream = new ObjectInputStream(inputStream);

            key = (Key) dataInputStream.readObject();
        } catch (Exception e) {
            YMFLog.error(TAG, "createKeyFromObjectData error: %s", e.toString());
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close InputStream failed:", ex);
            }
            try {
                if (dataInputStream != null) dataInputStream.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close ObjectInputStream failed:", ex);
            }
        }
        return key;
    }

    /**
     * 将密钥对象序列化
     */
    public static byte[] keyPairToByteArray(Key key) {
        byte[] byteArray = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            oos = new ObjectOutputStream(baos);

            oos.writeObject(key);

            byteArray = baos.toByteArray();
        } catch (Exception ex) {
            YMFLog.error(TAG, "toByteArray error: %s", ex.toString());
        } finally {
            try {
                if (oos != null) oos.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close ObjectOutputStream failed: %s", ex.toString());
            }
            try {
                if (baos != null) baos.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close ByteArrayOutputStream failed:", ex);
            }
        }

        return byteArray;
    }

    public RSACrypto(PublicKey key) {
        mPublicKey = key;
    }

    public RSACrypto(PrivateKey key) {
        mPrivateKey = key;
    }

    /**
     * Encrypts content in 32-byte plaintext chunks, each as its own RSA block, and joins the
     * ciphertexts in order. With a 2048-bit key, 70 bytes become chunks of 32, 32 and 6, giving
     * three 256-byte blocks, or 768 bytes. Empty content gives an empty array; null content is
     * logged and gives null.
     */
    @Override
    public byte[] encode(byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] byteArray = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);

            int length = content.length;
            int blockSize = 32;// 分段加密
            int offSet = 0;
            int i = 0;
            while (length - offSet > 0) {
                byte[] cache;
                if (length - offSet > blockSize) {
                    cache = cipher.doFinal(content, offSet, blockSize);
                } else {
                    cache = cipher.doFinal(content, offSet, length - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is rebuilt from the chunk count, so each chunk starts one block after
                // the last and the final chunk takes what remains.
                offSet = i * blockSize;
            }

            byteArray = out.toByteArray();
        } catch (Exception ex) {
            YMFLog.error(TAG, "Cannot encode data = %s error = ", Arrays.toString(content), ex.toString());
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close ByteArrayOutputStream failed: %s", ex.toString());
            }
        }
        return byteArray;
    }

    /**
     * Reverses encode by cutting the ciphertext into blocks of the modulus size and decrypting
     * each block separately. It needs a private key that is an RSAKey; a failed cast or a failed
     * block is logged and gives null.
     */
    @Override
    public byte[] decode(byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] byteArray = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);

            int length = content.length;
            // Rounds the modulus bit length up to whole bytes: (2048 + 7) / 8 = 256, the length of
            // each block encode produces with the matching public key.
            int blockSize = (((RSAKey) mPrivateKey).getModulus().bitLength() + 7) / 8;// 分段解密
            int offSet = 0;
            int i = 0;
            while (length - offSet > 0) {
                byte[] cache;
                if (length - offSet > blockSize) {
                    cache = cipher.doFinal(content, offSet, blockSize);
                } else {
                    cache = cipher.doFinal(content, offSet, length - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * blockSize;
            }

            byteArray = out.toByteArray();
        } catch (Exception ex) {
            YMFLog.error(TAG, "Cannot decode data = %s error = ", Arrays.toString(content), ex.toString());
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close ByteArrayOutputStream failed: ", ex);
            }
        }

        return byteArray;
    }


    /**
     * 生成2048位密钥对，并将公钥和私钥分别保存到给定路径的文件中
     */
    public static void createRSAKeyPairFile(String pubKeyPath, String priKeyPath) {
        // On a failed generation it returns before writing either file.
        KeyPair kp = generateRSAKeyPair(2048);
        if (kp == null) {
            YMFLog.error(TAG, "generateRSAKeyPair failed.");
            return;
        }
        byte[] puk = keyPairToByteArray(kp.getPublic());
        //保存到本地
        makeKeyFile(pubKeyPath, puk);

        // The public key file is already written at this point; the private key follows the same
        // path to its own file.
        byte[] prk = keyPairToByteArray(kp.getPrivate());
        //保存到本地
        makeKeyFile(priKeyPath, prk);

        if (prk != null) {
            YMFLog.debug(TAG, "public len " + puk.length + ",private len " + prk.length);
        }

    }

    /**
     * 根据path创建文件
     */
    public static void createFile(String path) {
        // Creates the file only if it is absent, and a failure is only logged.
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YMFLog.error(TAG, e);
            }
        }
    }

    /**
     * 将byte[]数据写入到创建的文件中
     */
    public static void makeKeyFile(String path, byte[] key) {
        createFile(path);
        FileOutputStream fos = null;
        try {
            // Without append mode, any earlier contents are replaced, so a key file is overwritten
            // rather than extended.
            fos = new FileOutputStream(path);
            fos.write(key);
            fos.flush();
        } catch (Exception ex) {
            YMFLog.error(TAG, "makeKeyFile error: %s", ex.toString());
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException ex) {
                YMFLog.error(TAG, "close FileOutputStream failed: %s", ex.toString());
            }
        }
    }

}
