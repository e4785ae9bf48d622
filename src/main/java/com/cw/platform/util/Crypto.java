/*
 * The key is the MD5 of the UTF-8 key string, giving 16 bytes for AES-128. Output is two hex
 * digits per cipher byte, so a 10-byte plaintext pads to one block and yields 32 characters.
 */
package com.cw.platform.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密：AES (ECB/PKCS5)，密钥为初始化返回的 content 的 MD5，密文为小写十六进制
 */
public class Crypto {

	public static String Encrypt(String plain, String key) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		byte[] out = cipher.doFinal(plain.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(out.length * 2);
		for (byte b : out) {
			// & 0xF strips the sign extension of negative bytes before forDigit.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
