/*
 * Implements Session over the shared cache with two levels of keys: each attribute value is stored
 * under uuid:name, and a HashMap from each name to that key is stored under uuid:uuid. For uuid
 * abc and attribute user, the value sits at abc:user and the map at abc:abc. Most methods reload
 * that map from the cache before using it, so session objects sharing a uuid see each other's
 * changes. getSessionFromCache keeps one session per thread in ThreadLocalInfo and expires it when
 * lastUpdate, refreshed by nearly every call, is older than the limit.
 */
package com.baidu.rigel.service.session.bo;

import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;

import org.apache.log4j.Logger;

/**
 * 
 * session 实现  session 对象放入 ThreadLocal 中 keyMap由String 和 String对象构成<br>
 * 使用 uuid+:+uuid 作为keyMap在memcache中的key<br>
 * 该key对应的对象是一个HashMap<String,String>,即用于将attribute name和其二级key(uuid+:+name)对应起来<br>
 * 二级key对应memcache中的属性值。
 *
 */
public class ExtMapSession implements Session, Serializable {
	private static final long serialVersionUID = -2416899793724956736L;
	private String uuid;
	private Map<String, String> keyMap = null;
	private static final Logger log = Logger.getLogger(ExtMapSession.class);
	private long lastUpdate=0;
	
	/**
	 * uuid must not be null since it is trimmed here; the factory rejects null and blank ids
	 * before reaching this.
	 */
	public ExtMapSession(String uuid) {
		this.uuid = uuid.trim();
		lastUpdate=System.currentTimeMillis();
		keyMap = new HashMap<String, String>();
	}

	public void put(String name, Serializable o) {		
		setAttribute(name, o);
		lastUpdate=System.currentTimeMillis();
	}

	public Object get(String name) {
		lastUpdate=System.currentTimeMillis();
		return getAttribute(name);
	}

	public String getUUID() {
		lastUpdate=System.currentTimeMillis();
		return uuid.trim();
	}

	/**
	 * Uses the fixed name MYSESSIONID and max age 0, which under the servlet API tells the browser
	 * to delete the cookie.
	 */
	public Cookie getCookie() {
		Cookie cookie = new Cookie("MYSESSIONID", getUUID());
		cookie.setMaxAge(0);
		return cookie;
	}

	private String getKeyMapUUKey() {
		return getUUKey(getUUID());
	}

	private static String getKeyMapUUKey(String sessionId) {
		StringBuilder sb=new StringBuilder();
		sb.append(sessionId.trim()).append(":").append(sessionId.trim());		
		return sb.toString()	;
	}
	
	/**
	 * With uuid abc and key user this returns abc:user; called with the uuid itself it gives the
	 * key-map location abc:abc.
	 */
	private String getUUKey(String key) {
		StringBuilder sb=new StringBuilder();
		sb.append(getUUID()).append(":").append(key);		
		return sb.toString()	;		
	}
	/**
	 * 从memcache 获取属性值
	 * @return
	 */
	public Object getAttribute(String name) {
		// The map is reloaded only when the local copy is empty or lacks the name, so names added
		// by another session object are still found.
		lastUpdate=System.currentTimeMillis();
		//如果为空或者不包括该属性
		if(keyMap==null||keyMap.isEmpty()){
			//从内存中获取最新的keyMap
			keyMap=loadKeyMapFromMemCache();
		}else if(!keyMap.containsKey(name)){
			//从内存中获取最新的keyMap
			keyMap=loadKeyMapFromMemCache();
		}		

		if(keyMap!=null&&!keyMap.isEmpty()&&keyMap.containsKey(name)){
			String key=keyMap.get(name);
			return ExtMapSessionFactory.getMyCacheManager().get(key);
		}
		log.warn("object : " + name + " is not exist in memcache ,so return null object !");
		
		return null;	
	}

	public void replace(String name, Serializable o) {		
		replaceAttribute(name, o);
	}

	/**
	 * Runs the same checks as setAttribute and then sets, so an absent name is added rather than
	 * refused.
	 */
	public void replaceAttribute(String name, Serializable o) {
		lastUpdate=System.currentTimeMillis();
		
		if(name==null||name.trim().length()<1){
			return;
		}
		if(o==null){
			return;
		}
		setAttribute(name, o);
	
	}

	/**
	 * Null or blank names and null values are ignored silently. The map is reloaded first because
	 * the whole map is written back under uuid:uuid, and a stale local copy would erase names
	 * other session objects added since.
	 */
	public void setAttribute(String name, Serializable o) {
		lastUpdate=System.currentTimeMillis();
		if(name==null||name.trim().length()<1){
			return;
		}
		if(o==null){
			return;
		}
		//从内存中获取最新的keyMap
		keyMap=loadKeyMapFromMemCache();
		//组装cache key
		String key=getUUKey(name);
		//在keyMap中放入映射
		keyMap.put(name, key);
		//放入缓存
		ExtMapSessionFactory.getMyCacheManager().put(key,o);
		
		String keyMapKey=getKeyMapUUKey();
		//放入memCache中，key是uuid：uuid
		ExtMapSessionFactory.getMyCacheManager().put(keyMapKey, keyMap);		
	}
	public void remove(String name) {
		removeAttribute(name);
	}
	/**
	 * For a mapped name, deletes its value entry and writes the map back without it; an unknown
	 * name writes nothing.
	 */
	public void removeAttribute(String name) {
		lastUpdate=System.currentTimeMillis();
		if(name==null||name.trim().length()<1){
			return;
		}

		//从内存中获取最新的keyMap
		keyMap=loadKeyMapFromMemCache();
		if(keyMap!=null&&!keyMap.isEmpty()&&keyMap.containsKey(name)){
			//取得二级key
			String key=keyMap.get(name);
			//删除二级key对应的缓存
			ExtMapSessionFactory.getMyCacheManager().remove(key);
			
			keyMap.remove(name);
			ExtMapSessionFactory.getMyCacheManager().put(getKeyMapUUKey(), keyMap);
		}		
	}
	
	@Deprecated
	public void save(){
		return ;
	}

	
	/**
	 * Never returns null: a missing entry, or one that is not a HashMap (the ClassCastException is
	 * caught), yields a new empty map.
	 */
	private Map<String,String> loadKeyMapFromMemCache(){
		Object keys = ExtMapSessionFactory.getMyCacheManager()
				.get(getKeyMapUUKey());
		Map<String, String> keyMap = null;
		if (keys == null) {
			keyMap = new HashMap<String, String>();
			log.warn("get session :" + uuid + "'s key Map is null , so i will return a new HashMap !");
		}else{
			try{
				keyMap = (HashMap<String, String>) keys;
				
			}catch(Exception e){
				log.error("session :" + uuid
						+ "'s key Map transform to hashMap error , so i will return a new HashMap !");
				keyMap = new HashMap<String, String>();
				e.printStackTrace();
			}
		}
			return keyMap;
	}

	
	/**
	 * Replaces the session's map only when the cache holds one; otherwise the session keeps its
	 * current map, which is empty for a new session.
	 */
	private static void  initSession(ExtMapSession session, String sessionId){
		//session 的KeyMap的key
		String keyMapKey=getKeyMapUUKey(sessionId) ;
		//读取
		Object obj=ExtMapSessionFactory.getMyCacheManager().get(keyMapKey);
		if(obj!=null){
			Map<String, String> keyMap=null;			
			try{
				keyMap=(HashMap<String, String>)obj;
			}catch(Exception e){
				e.printStackTrace();
				keyMap=new HashMap<String,String>();
				log.error("transform memcache session's keyMap to HashMap<String,String> error,so i init a new HahsMap<String,String>!");
			}
			
			//设置KeyMap
			session.setKeyMap(keyMap);
		}
		
	}
	
	/**
	 * 获得session对象，首先从ThreadLocal中获取，如果没有或者uuid不一致，那么新建session并从内存中加载keyMap<br>
	 * 判断是否过期。 如果过期，那么删除MyMapSessionId 节点，并且新建session,并且放入threadLocal<br>
	 * 	
	 * 
	 * @param MyMapSessionId
	 * @param limitTime
	 * @return
	 */
	public static  Session  getSessionFromCache(String MyMapSessionId,long limitTime){	
		
		//在ThreadLocalSession取session
		ExtMapSession session=(ExtMapSession) ThreadLocalInfo.getThreadSession();
		// A missing thread session, or one with another uuid, is replaced by a new one loaded from
		// the cache; a matching one idle longer than limitTime has its data deleted and is
		// replaced by an empty one; otherwise it is reused with its map refreshed. With limitTime
		// 1,800,000 and last use at t, a call at t+1,800,001 expires it but one at t+1,800,000
		// does not, as the test is strictly greater.
		if(session==null){
			session=new ExtMapSession(MyMapSessionId);
			//初始化
			initSession(session, MyMapSessionId);
			log.debug("session is null ,so i will create the ExtMapSession !");
		}else if(!session.uuid.equals(MyMapSessionId.trim())){
			// 直接比较uuid字段，避免getUUID()刷新lastUpdate
			session=new ExtMapSession(MyMapSessionId);
			//初始化
			initSession(session, MyMapSessionId);
			log.debug("ThreadLocalSession' uuid : "+session.getUUID()+" is not equals to MyMapSessionId : "+
					MyMapSessionId+"  ,so i will create the ExtMapSession !");
		}else{
			if((System.currentTimeMillis()-session.getLastUpdate()>limitTime)){
				log.warn("session is overdue ! please login againe !");
				ExtMapSessionFactory.getMyCacheManager().remove(MyMapSessionId);
				session.removeAll();
				//新建
				session=new ExtMapSession(MyMapSessionId);				
			}else{
				//使用ThreadLocalSession
				log.debug("return ThreadLocalSession !");
				//初始化
				initSession(session, MyMapSessionId);
			}
		}
		// The returned object becomes the thread's session for the next lookup on this thread.
		ThreadLocalInfo.setThreadSession(session);
		return session;
		
		
	}
	@Override
	public void removeAll() {
		// Deletes each value entry and the uuid:uuid map, then clears the local map; nothing is
		// removed when the stored map is missing or empty.
		lastUpdate=System.currentTimeMillis();
		
		keyMap=loadKeyMapFromMemCache();
		if(keyMap!=null&&!keyMap.isEmpty()){
			Set<String> keySet=keyMap.keySet();				
			Iterator<String> it=keySet.iterator();
			while(it.hasNext()){
				String name=it.next();
				String key=keyMap.get(name);
				ExtMapSessionFactory.getMyCacheManager().remove(key);				
			}
			keyMap.clear();
			ExtMapSessionFactory.getMyCacheManager().remove(getKeyMapUUKey());		
		}
	}

	/**
	 * @return the keyMap
	 */
	public Map<String, String> getKeyMap() {
		return keyMap;
	}

	/**
	 * @param keyMap the keyMap to set
	 */
	public void setKeyMap(Map<String, String> keyMap) {
		this.keyMap = keyMap;
	}
	
	/**
	 * For uuid abc holding user=bob this gives {{sessionId : abc}{abc:user:bob} plus a newline and
	 * a closing brace, showing each second-level key with its cached value.
	 */
	public String getSessionString(){
		StringBuilder sb=new StringBuilder();
		sb.append("{{sessionId : " + getUUID()+"}");
		//从内存中获取最新的keyMap
		keyMap=loadKeyMapFromMemCache();
		
		Set<String> keySet=keyMap.keySet();				
		Iterator<String> keyIt=keySet.iterator();
		while(keyIt.hasNext()){
			String name=keyIt.next();
			String key=keyMap.get(name);
			Object value=ExtMapSessionFactory.getMyCacheManager().get(key);
			
			sb.append("{"+key+":"+value+"}\n");
		}
		sb.append("}");
		
		return sb.toString();
	}

	/**
	 * @return the lastUpdate
	 */
	public long getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * @param lastUpdate the lastUpdate to set
	 */
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * Builds a new map from each attribute name to the value read under its second-level key,
	 * using a fresh copy of the stored map.
	 */
	public Map getValueMap() {
		Map values=new HashMap();
		//从内存中获取最新的keyMap
		keyMap=loadKeyMapFromMemCache();
		
		Set<String> keySet=keyMap.keySet();				
		Iterator<String> keyIt=keySet.iterator();
		while(keyIt.hasNext()){
			String name=keyIt.next();
			String key=keyMap.get(name);
			Object value=ExtMapSessionFactory.getMyCacheManager().get(key);
			
			values.put(name, value);			
		}
		return values;
		
	}

	public Map getAll() {
		return getValueMap();
	}

	
	
}
