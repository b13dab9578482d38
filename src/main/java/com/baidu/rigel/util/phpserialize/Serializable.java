package com.baidu.rigel.util.phpserialize;

/**
 * PHP Serializable Interface port.
 * 
 * All classes, including user-defined classes, which has a method serialize() 
 * and unserialize() whose implementation 
 * should satisfied rule listed bellow will be recoginized 
 * by all serialize methods of class in this package as PHP Serializable classes.
 * 
 * Note that any object that implements the Serializable interface 
 * will no longer receive __sleep() and __wakeup() calls.
 * Unserialize is called as the class' constructor.
 * If you need a specific call after the process completes,
 *  you will need to make use of the __wakeup() function.
 * __wakeup() will not be called on a class implementing the Serializable interace.
 * Unserialize is responsible for re-instantiating both the parent and inherited data.
 * 
 * When using the Serializable interface, user-defined classes will add a name identifier that represents the class name to the serialized string. 
 * This allows the associating of a class with it's serialized data. Internal PHP classes differ in this manner in that they don't add the name identifier, therefore they shouldn't be serialized using the interface.
 * 
 * <b>Be aware of below restrictions at Serialization process:</b>
 * Cyclic references can't be serialized. 
 * Cyclic references are only the possibility if you're using references. 
 * An example of a cyclic reference would be any association where one object has a reference to another, 
 * and vice versa, directly or indirectly. Any array or object is an association.
 * 
 * 
 */
public interface Serializable {

	/**
	 * Any object that implements the Serializable interface will no longer receive __sleep() 
	 * and __wakeup() calls.Unserialize is called as the class' constructor.
	 * When using the Serializable interface, user-defined classes will add a name identifier 
	 * that represents the class name to the serialized string.
	 * 
	 * @return serialized bytes. 
	 */
	public abstract byte[] serialize();

	/**
	 * Each byte[] is unique to it's Serializable implementation.
	 * 
	 * @param serializedBytes
	 *            serialized bytes.
	 */
	public abstract void unserialize(byte[] serializedBytes);
	
}
