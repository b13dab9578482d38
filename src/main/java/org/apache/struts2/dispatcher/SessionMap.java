package org.apache.struts2.dispatcher;

import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.ExtMapSession;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.BeanFactory;

/**
 * Session map whose values are stored in the HttpSession and, while a uuid is bound, in an
 * {@link ExtMapSession}. Reads look at the HttpSession attributes first and fall back to the ExtMapSession.
 */
public class SessionMap extends AbstractMap implements Serializable {
    private static final long serialVersionUID = 4678843241638046854L;
    protected ExtMapSession extMapSession;
    protected HttpSession session;
    /**
     * Cached entry set; every put, remove, clear and invalidate sets it to null so entrySet
     * rebuilds it.
     */
    protected Set<Object> entries;
    protected HttpServletRequest request;
    private static BeanFactory factory = null;
    private final boolean isMemCacheOnly = false;
    private final boolean isLocalSessionOnly = false;

    /**
     * Create a Map bound to the session of the given request.
     *
     * @param request the current request
     */
    public SessionMap(HttpServletRequest request) {
        this.request = request;
        // false keeps construction from creating an HttpSession; session stays null until the
        // first put.
        session = request.getSession(false);
        extMapSession = (ExtMapSession) ExtMapSessionFactory.getMySession(request);
        
    }
    /**
     * Process the <code>HttpSession.invalidated</code> method. After a call to
     * this method, the inner <code>HttpSession</code> attribute is reset to
     * <code>null</code>.
     */
    public void invalidate() {
        // Once session is null, get, remove, clear and entrySet act as empty until a put creates a
        // new session.
        if (session == null) {
            return;
        }
        synchronized (session) {
            session.invalidate();
            session = null;
            entries = null;
        }
    }
    
    
    /**
     * Clears all values held in the ExtMapSession.
     */
    public void clear() {
        // Without an HttpSession nothing is cleared, even values held in the ExtMapSession.
        // HttpSession attributes are left in place.
        if (session == null) {
            return;
        }

        String uuid=null;
    	uuid=ThreadLocalInfo.getThreadUuid();
    	
        synchronized (session) {
            entries = null;
            session.getAttributeNames();
            if(extMapSession!=null)
            {
            	extMapSession.removeAll();
            	extMapSession.save();
                
            }
        }
    }

    /**
     * Returns a set representation of this map.
     *
     * @return A Set of Map.Entry.
     */
    public Set entrySet() {
        if (session == null) {
            return Collections.EMPTY_SET;
        }
        synchronized (session) {
            // Built lazily from the ExtMapSession's values only; HttpSession attributes are not
            // included.
            if (entries == null) {
                entries = new HashSet<Object>();
                if(extMapSession!=null)
                {
                	Map  values=extMapSession.getValueMap();
                	entries = values.entrySet();
                    }
            }
        }
        return entries;
    }

    /**
     * Returns the HttpSession attribute, or the ExtMapSession value when absent.
     */
    public Object get(Object key) {
        if (session == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        String uuid=null;
    	uuid=ThreadLocalInfo.getThreadUuid();
    	
        synchronized (session) {
        	Object object=null;
        	object=session.getAttribute(key.toString());
        	// An HttpSession attribute takes precedence over an ExtMapSession value under the same
        	// key.
        	if(object!=null)
        	{
        		System.out.println("return value from session key:"+key+",uuid="+uuid);
        		return object;
        	}
        	else
        	{
        		 // The ExtMapSession is consulted only when a thread uuid is bound; otherwise the
        		 // result is null.
        		 if(uuid!=null)
        	        {
        	        	Object value=extMapSession.getAttribute(key.toString());
        	        	return value;
        	        }
        	}
        	return null;
        }
    
    }

    /**
     * Stores the value in the HttpSession, creating it if needed, and in the ExtMapSession when a uuid is bound.
     */
    public Object put(Object key, Object value) {
        // Locks on this because session may still be null and cannot serve as the monitor yet.
        synchronized (this) {
            if (session == null) {
              session = request.getSession(true);
            }

        }
        String uuid=null;
    	uuid=ThreadLocalInfo.getThreadUuid();
    	
        synchronized (session) {
            entries = null;
            Object oldValue = get(key);
            System.out.println("put value to session key:"+key+",uuid="+uuid);
            // A non-Serializable value is not stored.
            if (value instanceof Serializable)
            {
            session.setAttribute(key.toString(), value);
            }
            
            if(uuid!=null)
            {
            if(value instanceof Serializable)
            {
	            try
	            {
	            System.out.println("put value to memcache key:"+key+",uuid="+uuid);
            extMapSession.setAttribute(key.toString(), (Serializable) value);
            extMapSession.save();
	            }
	            catch(Exception ex)
	            {
	            	
	            }
	            }
            }
            // Returns the previous value as read through get before storing, so an HttpSession
            // attribute under the same key takes precedence.
            return oldValue;
        }
    
    }

    /**
     * Removes the key from the HttpSession and, when a uuid is bound, from the ExtMapSession.
     */
    public Object remove(Object key) {
        if (session == null) {
            return null;
        }
        String uuid=null;
    	uuid=ThreadLocalInfo.getThreadUuid();
    	
        synchronized (session) {
            entries = null;
            // Read before removal so the removed value can be returned; get takes the same session
            // lock again.
            Object value = get(key);
          session.removeAttribute(key.toString());
          // Without a uuid only the HttpSession attribute is removed and the ExtMapSession keeps
          // its value.
          if(uuid!=null)
          {
          extMapSession.removeAttribute(key.toString());
          extMapSession.save();
          }
            return value;
        }
    }
}
