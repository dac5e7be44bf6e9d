/*
 * Encrypts and decrypts short strings with RSA keys kept in the app's assets. encryptByPublicKey
 * reads the public key as base64 text, cuts the plaintext bytes into 117-byte pieces, encrypts
 * each with PKCS#1 padding and base64-encodes the joined blocks; decryptByPrivateKey undoes this
 * with the private key in 128-byte blocks. encryptWithKeyFile and decryptWithKeyFile open the same
 * two asset names but read them as serialized Java Key objects and run one doFinal each, so a key
 * file suits only one of the two pairs. readAssetText and readStream supply the key text.
 */
package com.sylarel.enplus.ui.main.voice;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PasswordEncryptor {

    /**
     * Used only by the key-file methods, where plain RSA leaves mode and padding to the provider,
     * unlike the explicit RSA/ECB/PKCS1Padding in the text-key methods.
     */
    private static String ALGORITHM = "RSA";
    private static String PUBLIC_KEY_FILE = "public_key.pem";
    private static String PRIVATE_KEY_FILE = "private_key.pem";

    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(Context context, String encryptData) throws Exception {
        /**
         * 1、获取公钥数据 然后转化为Key对象;
         * 2、根据公钥算法 获取实例化对象;
         * 3、初始化cipher 加密模式 公钥 进行加密;
         * 4、注意最大的加密长度,然后分块加密;
         *
         */
        String publicKey = readAssetText(context, PUBLIC_KEY_FILE);
        //将BASE64编码的公钥数据转化byte字节
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        /**
         * X509算法
         */
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        // The decoded bytes are parsed as an X.509 encoded public key, so the asset text must be
        // the base64 of that structure and nothing else.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        if (rsaPublicKey == null) {
            throw new Exception("加密公钥为空, 请设置");
        }


        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

            // getBytes uses the platform default charset, UTF-8 on Android, which matches the
            // UTF-8 decode in decryptByPrivateKey.
            byte[] data = encryptData.getBytes();
            // 117 is 128 minus the 11 bytes PKCS#1 padding needs, which fits a 1024-bit key: 300
            // bytes of input go in as 117, 117 and 66 and come out as three 128-byte blocks, 384
            // bytes.
            byte[] userBytes = new byte[117];
            InputStream is = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            // Empty input ends the loop at once, so no block is encrypted and the output holds no
            // data.
            while ((len = is.read(userBytes)) != -1) {
                byte[] encodeByte;
                // A short last read leaves old bytes at the end of the buffer, so only the first
                // len bytes are copied out for it.
                if (userBytes.length == len)
                    encodeByte = userBytes;
                else { //长度不够时，copy
                    encodeByte = new byte[len];
                    for (int i = 0; i < len; i++)
                        encodeByte[i] = userBytes[i];
                }

                // doFinal resets the cipher, so the same instance serves every block.
                byte[] encryptByte = cipher.doFinal(encodeByte);
                baos.write(encryptByte);
            }
            baos.close();
            // Base64.DEFAULT wraps lines and ends with a newline; the Base64 decode in
            // decryptByPrivateKey accepts that form.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此加密算法");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            // A missing padding scheme prints the trace and returns null rather than throwing, so
            // callers must allow for null.
            return null;
        } catch (InvalidKeyException e) {
            throw new Exception("加密公钥非法,请检查");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("明文长度非法");
        } catch (BadPaddingException e) {
            throw new Exception("明文数据已损坏");
        }
    }

    public static String readAssetText(Context context, String filename) throws IOException {
        // The stream is closed by readLinesInto once every line is read.
        InputStream is = context.getResources().getAssets().open(filename);
        return PasswordEncryptor.readStream(is);
    }

    /**
     * 将InputStream转换成字符串
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        readLinesInto(sb, is);
        return sb.toString();
    }

    /**
     * 将输入流装换成字符串数据 并 将字符串数据写入到sb中...
     */
    private static void readLinesInto(StringBuffer sb, InputStream is)
            throws IOException {
        // The reader uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = reader.readLine();
        while (line != null) {
            sb.append(line);
            // Every line, the last included, gets a newline, so the text ends with one whenever
            // the file has any lines.
            sb.append("\n");
            line = reader.readLine();
        }
        reader.close();
        is.close();
    }


    /**
     * 通过私钥进行解密
     */
    public static String decryptByPrivateKey(Context context, String encryptData) throws Exception {
        //私钥数据
        String privateKey = readAssetText(context, PRIVATE_KEY_FILE);
        //将BASE64编码的私钥数据转化为byte字节
        byte[] privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        if (rsaPrivateKey == null) {
            throw new Exception("解密私钥为空, 请设置");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
            // The ciphertext must be whole 128-byte blocks as written by encryptByPublicKey; a
            // shorter trailing piece makes doFinal throw, reported through one of the messages
            // below.
            byte[] encryBytes = Base64.decode(encryptData, Base64.DEFAULT);

            byte[] data = encryBytes;
            byte[] userBytes = new byte[128];
            InputStream is = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(userBytes)) != -1) {
                byte[] encyByte;
                if (userBytes.length == len) encyByte = userBytes;
                else {
                    encyByte = new byte[len];
                    for (int i = 0; i < len; i++) encyByte[i] = userBytes[i];
                }
                byte[] encryptByte = cipher.doFinal(encyByte);
                baos.write(encryptByte);
            }
            baos.close();
            // Blocks are joined before decoding, so a multi-byte UTF-8 character split across two
            // plaintext pieces comes back whole.
            return new String(baos.toByteArray(), "utf-8");
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此解密算法");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            throw new Exception("解密私钥非法,请检查");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("密文长度非法");
        } catch (BadPaddingException e) {
            throw new Exception("密文数据已损坏");
        }
    }


    public static String encryptWithKeyFile(String content, Context context) throws Exception {
        // Unlike the text methods, this reads the asset as a serialized Key object, so the file
        // must hold Java serialization data.
        ObjectInputStream inputStream = new ObjectInputStream(context.getResources().getAssets().open(PUBLIC_KEY_FILE));

        // Read Public Key
        Key publicKey = (Key) inputStream.readObject();
        inputStream.close();

        // Get Cipher Instance
        Cipher cipher = Cipher.getInstance(PasswordEncryptor.ALGORITHM);

        // Initialize Cipher for ENCRYPT_MODE
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Encrypt the content
        byte[] encryptedBytes = cipher.doFinal(content.getBytes());

        // The content went through one doFinal, so it must fit in a single RSA block.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    public static String decryptWithKeyFile(String content, Context context) throws Exception {
        ObjectInputStream inputStream = new ObjectInputStream(context.getResources().getAssets().open(PRIVATE_KEY_FILE));

        // Read Private Key
        Key privateKey;
        // The stream is closed whether or not reading the key succeeds.
        try {
            privateKey = (Key) inputStream.readObject();
        } finally {
            inputStream.close();
        }

        // Get Cipher Instance
        Cipher cipher = Cipher.getInstance(PasswordEncryptor.ALGORITHM);

        // Initialize Cipher for DECRYPT_MODE
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Decrypt the content
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));

        // Decoded with the platform default charset.
        return new String(decryptedBytes);
    }
}
