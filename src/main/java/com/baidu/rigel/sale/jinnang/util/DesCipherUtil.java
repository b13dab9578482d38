/*
 * Encrypts and decrypts strings with DES, using a key taken from a string. The constructor encodes
 * the key string in the given charset and builds a SecretKey. It also sets up one encrypting and
 * one decrypting Cipher, which every later call reuses. encrypt produces uppercase hex of the
 * enciphered charset bytes, and decrypt reverses that, so both ends need the same key string and
 * charset. javax Cipher objects are not thread-safe, so one instance must not serve concurrent
 * calls.
 */
package com.baidu.rigel.sale.jinnang.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipherUtil {
  /**
   * Built once in initKey from the key string's bytes.
   */
  private SecretKey key; // 密钥
  /**
   * Stored only after the key string has encoded successfully; reused by every encrypt and
   * decrypt.
   */
  private String charset; // 字符集
  private Cipher encoder; // 加密器
  private Cipher decoder; // 解密器
  
  /**
   * 
   * 构造DesCipher对象.
   * @param srcKey 字母数字实际密钥id
   * @param charset 字符集
   * @throws IllegalArgumentException 参数异常的情况
   * @throws UnsupportedOperationException 加密功能暂不支持
   */
  public DesCipherUtil(String srcKey, String charset) 
  throws IllegalArgumentException, UnsupportedOperationException {
    // All setup happens here, so a bad key or charset fails at construction rather than on first
    // use.
    this.initKey(srcKey, charset);
  }
  
  /**
   * 
   * 设置DesCipher中的key
   * @param srcKey 字符串key
   * @param charset 字符集
   * @throws IllegalArgumentException 参数异常的情况
   * @throws UnsupportedOperationException 加密功能暂不支持
   */
  protected void initKey(String srcKey, String charset)
  throws IllegalArgumentException,  UnsupportedOperationException {
    byte[] raw = null;
    try {
      // A null srcKey throws NullPointerException here, and an unknown charset becomes
      // IllegalArgumentException.
      raw = srcKey.getBytes(charset);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    this.charset = charset;

    // 从原始密匙数据创建DESKeySpec对象
    DESKeySpec dks = null;
    try {
      // DESKeySpec reads only the first 8 bytes, so a 12-character ASCII key uses just its first 8
      // characters; fewer than 8 bytes throws InvalidKeyException, reported as
      // UnsupportedOperationException.
      dks = new DESKeySpec(raw);
    } catch (InvalidKeyException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }

    // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
    SecretKeyFactory keyFactory = null;
    try {
      keyFactory = SecretKeyFactory.getInstance("DES");
    } catch (NoSuchAlgorithmException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }
    try {
      this.key = keyFactory.generateSecret(dks);
    } catch (InvalidKeySpecException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }

    // 使用密匙初始化Cipher对象
    try {
      // The bare name "DES" leaves the mode and padding to the provider's defaults.
      this.encoder = Cipher.getInstance("DES");
      this.decoder = Cipher.getInstance("DES");
    } catch (NoSuchAlgorithmException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    } catch (NoSuchPaddingException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }

    try {
      this.encoder.init(Cipher.ENCRYPT_MODE, this.key);
      this.decoder.init(Cipher.DECRYPT_MODE, this.key);
    } catch (InvalidKeyException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }
  }
  
  /**
   * 
   * 解密方法，将加密后的字符串进行解密，返回解密前的原文.
   * @param encrypt 被解密字符串文本
   * @return 解密后的字符串
   * @throws IllegalArgumentException 参数异常的情况
   * @throws UnsupportedOperationException 加密功能暂不支持
   */
  public String decrypt(String encrypt) 
  throws IllegalArgumentException, UnsupportedOperationException {
    // Odd-length input fails in hexStringToByte with IllegalArgumentException before any
    // deciphering.
    byte[] cipher = hexStringToByte(encrypt);
    byte[] plain = null;
    try {
      // A wrong key, corrupted data or a length that is not whole blocks surfaces as
      // UnsupportedOperationException.
      plain = this.decoder.doFinal(cipher);
    } catch (IllegalBlockSizeException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    } catch (BadPaddingException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }
    try {
      return new String(plain, this.charset);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
  
  /**
   * 
   * 加密方法，将原始字符串加密.
   * @param plain 需要加密的原字符串
   * @return 加密后的字符串
   * @throws IllegalArgumentException 参数异常的情况
   * @throws UnsupportedOperationException 加密功能暂不支持
   */
  public String encrypt(String plain) 
  throws IllegalArgumentException, UnsupportedOperationException {
    byte[] encrypt = null;
    try {
      encrypt = this.encoder.doFinal(plain.getBytes(this.charset));
    } catch (IllegalBlockSizeException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    } catch (BadPaddingException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    } catch (UnsupportedEncodingException e) {
      throw new UnsupportedOperationException(e.getMessage(), e);
    }
    return byteToHexString(encrypt);
  }
  
  /**
   * 16进制数字字符集.
   */
  private static final char HEX_CHAR_TABLE[] = { 
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
    'A', 'B', 'C', 'D', 'E', 'F' };

  /**
   * byte数组转化为16进制字符串.
   * @param bytes byte数组
   * @return 返回16进制字符串
   */
  public static String byteToHexString(byte[] bytes) {
      // The output is always twice the byte count; for example, 8 bytes give 16 characters.
      char[] hex = new char[2 * bytes.length];
      int index = 0;
      for (byte b : bytes) {
          // Masking undoes sign extension: byte -1 becomes 255, and 255 >>> 4 = 15 and 255 & 0xF =
          // 15 give "FF". Without the mask, -1 >>> 4 would be a huge index.
          int v = b & 0xFF;
          hex[index++] = HEX_CHAR_TABLE[v >>> 4];
          hex[index++] = HEX_CHAR_TABLE[v & 0xF];
      }
      return new String(hex);
  }
  
  /**
   * From CHAR to Byte==> Byte HEX_BYTE_TABLE[CHAR] Integer<br>
   * ASCII 48(0) 49(1) 50(2) 51(3) 52(4) 53(5) 54(6) 55(7) 56(8) 57(9) 65(A) 66(B)
   * 67(C) 68(D) 69(E) 70(F)<br>
   * -1 表明不存在于0123456789 ABCDEF 这个范围内 <br>
   */
  private static final byte[] HEX_BYTE_TABLE = new byte[71];
  static {
    // -1 marks every character outside 0-9 and A-F. The length of 71 ends at index 70 ('F'), so
    // any character above 'F' throws ArrayIndexOutOfBoundsException.
    Arrays.fill(HEX_BYTE_TABLE, (byte) -1);
    HEX_BYTE_TABLE['0'] = 0x0;
    HEX_BYTE_TABLE['1'] = 0x1;
    HEX_BYTE_TABLE['2'] = 0x2;
    HEX_BYTE_TABLE['3'] = 0x3;
    HEX_BYTE_TABLE['4'] = 0x4;
    HEX_BYTE_TABLE['5'] = 0x5;
    HEX_BYTE_TABLE['6'] = 0x6;
    HEX_BYTE_TABLE['7'] = 0x7;
    HEX_BYTE_TABLE['8'] = 0x8;
    HEX_BYTE_TABLE['9'] = 0x9;
    HEX_BYTE_TABLE['A'] = 0xA;
    HEX_BYTE_TABLE['B'] = 0xB;
    HEX_BYTE_TABLE['C'] = 0xC;
    HEX_BYTE_TABLE['D'] = 0xD;
    HEX_BYTE_TABLE['E'] = 0xE;
    HEX_BYTE_TABLE['F'] = 0xF;
  }

  /**
   * 16进制字符串转化为byte数组.
   * @param hex 16进制字符串
   * @return byte数组
   * @throws IllegalArgumentException if (0 != hex.length()%2)
   */
  public static byte[] hexStringToByte(String hex) {
    // Each byte needs two hex digits, so odd lengths are rejected.
    if (0 != hex.length() % 2) {
      throw new IllegalArgumentException(
          "hex length can not be mod by 2, it is not validate hex for byte array");
    }
    // Upper-casing lets lowercase digits such as "3c" use the same table.
    hex = hex.toUpperCase();
    byte[] result = new byte[hex.length() / 2];
    int tmp = 0;
    int hexIndex = 0;
    int byteArrayIndex = 0;
    // Consumes two characters per pass: "3C" gives 3, shifted to 48, masked to 48, then ORed with
    // 12 to give 60 (0x3C).
    while (hexIndex < hex.length()) {
      // value of the high 4 bits
      tmp = HEX_BYTE_TABLE[hex.charAt(hexIndex++)];
      // move to the high 4 bits
      tmp <<= 4;
      // keep only the high 4 bits of the byte
      tmp &= 0xf0;
      // add the low 4 bits
      tmp |= HEX_BYTE_TABLE[hex.charAt(hexIndex++)];
      result[byteArrayIndex++] = (byte) tmp;
    }
    return result;
  }
}
