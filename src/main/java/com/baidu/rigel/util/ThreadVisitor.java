/*
 * Keeps one Visitor per thread, so code running on the same thread can read the current user
 * without passing it along.
 */
package com.baidu.rigel.util;

import com.baidu.rigel.bo.Visitor;

public class ThreadVisitor {

	/**
	 * The first get on a thread creates a new empty Visitor, so get returns null only after null
	 * has been set explicitly.
	 */
	private static final ThreadLocal<Visitor> threadUser = new ThreadLocal<Visitor>() { 
        @Override
        protected Visitor initialValue() { 
            return new Visitor(); 
        } 
	};


	/**
	 * description:get
	 * 
	 * @return
	 */
	public static Visitor getCurrentThreadUser() {
		return threadUser.get();
	}

	/**
	 * description: set
	 * 
	 * @param user
	 */
	public static void setCurrentThreadUser(Visitor user) {
		// The value stays attached to the thread until it is replaced, so on pooled threads it is
		// carried into later tasks.
		threadUser.set(user);
	}


}
