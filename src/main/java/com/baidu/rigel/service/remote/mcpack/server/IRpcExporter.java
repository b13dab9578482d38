package com.baidu.rigel.service.remote.mcpack.server;

import org.springframework.remoting.support.RemoteInvocationExecutor;

/**
 * Links an exported bean to its service interface. The interface is held as a name and resolved on
 * demand, hence getServiceInterface may throw ClassNotFoundException.
 */
public interface IRpcExporter {

	void setRemoteInvocationExecutor(RemoteInvocationExecutor remoteInvocationExecutor);

  /**
   * @return the "remoteInvocationExecutor"
   */
  RemoteInvocationExecutor getRemoteInvocationExecutor();

	String getServiceInterfaceName();

	/**
	 * @return the "serviceInterface"
	 * @throws ClassNotFoundException
	 *           The ClassNotFoundException
	 */
	Class<?> getServiceInterface() throws ClassNotFoundException;

	void setServiceInterfaceName(String serviceInterfaceName);

  /**
   * @return the "ref"
   */
  Object getServiceBean();

  /**
   * @param serviceBean
   *          the ref to set
   */
  void setServiceBean(Object serviceBean);

}
