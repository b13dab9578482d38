/*
 * Gathers ten remote rights-service clients behind one factory, each declared as a private field
 * whose proxy is described entirely by annotations rather than built in code. Every field carries
 * an RmiProxyLB group of four RmiProxy entries that share one interface and differ only in the
 * numbered URL placeholder, suffixes 1 to 4. The class never assigns these fields itself, so they
 * hold values only after whatever processes the annotations has filled them in. Callers then reach
 * each client through a getter that returns the field as it stands.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.service.lb.annotation.RmiProxyLB;
import com.baidu.rigel.service.remote.rmi.annotation.RmiProxy;

/**
 * Implements NewRightsServiceFactory with no constructor or setters, so a getter called before the
 * annotations are processed returns null.
 */
public class NewRightsServiceFactoryImpl implements NewRightsServiceFactory {

	
	/**
	 * Role client whose four URL keys follow the pattern newrights.roleExtService.url.N; removing
	 * an entry here, or leaving a key unresolved in configuration, changes the endpoint set this
	 * proxy is built from.
	 */
	@RmiProxyLB({
    @RmiProxy(serviceInterface = RoleExtServiceWrapper.class, serviceUrl = "${newrights.roleExtService.url.1}", transactionSupport = false),
    @RmiProxy(serviceInterface = RoleExtServiceWrapper.class, serviceUrl = "${newrights.roleExtService.url.2}", transactionSupport = false),
    @RmiProxy(serviceInterface = RoleExtServiceWrapper.class, serviceUrl = "${newrights.roleExtService.url.3}", transactionSupport = false),
    @RmiProxy(serviceInterface = RoleExtServiceWrapper.class, serviceUrl = "${newrights.roleExtService.url.4}", transactionSupport = false) 
	})
	private RoleExtServiceWrapper roleExtService;
	
	
	/**
	 * serviceInterface must match the field type, since the built proxy is assigned to this field.
	 */
	@RmiProxyLB({
		// Every entry sets transactionSupport to false, as all entries in this class do; the
		// position group follows the same four-key pattern as the role group above.
		@RmiProxy(serviceInterface = PositionExtServiceWrapper.class, serviceUrl = "${newrights.positionExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = PositionExtServiceWrapper.class, serviceUrl = "${newrights.positionExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = PositionExtServiceWrapper.class, serviceUrl = "${newrights.positionExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = PositionExtServiceWrapper.class, serviceUrl = "${newrights.positionExtService.url.4}", transactionSupport = false) 
		}
	)
	private PositionExtServiceWrapper positionExtService;
	
	/**
	 * Account client whose keys live under newrights.acctExtService, apart from the
	 * newAcctExtService keys used by the newer account wrapper further down.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = AcctExtServiceWrapper.class, serviceUrl = "${newrights.acctExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = AcctExtServiceWrapper.class, serviceUrl = "${newrights.acctExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = AcctExtServiceWrapper.class, serviceUrl = "${newrights.acctExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = AcctExtServiceWrapper.class, serviceUrl = "${newrights.acctExtService.url.4}", transactionSupport = false) 
		}
	)
	private AcctExtServiceWrapper acctExtService;
	
	/**
	 * The AuthExtServiceWrapper client reads its keys from newrights.authExtService.url.1 to .4,
	 * and all four entries must name the same interface as the field.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = AuthExtServiceWrapper.class, serviceUrl = "${newrights.authExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = AuthExtServiceWrapper.class, serviceUrl = "${newrights.authExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = AuthExtServiceWrapper.class, serviceUrl = "${newrights.authExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = AuthExtServiceWrapper.class, serviceUrl = "${newrights.authExtService.url.4}", transactionSupport = false)
		}
	)
	private AuthExtServiceWrapper authExtService;
	
	/**
	 * To add a fifth endpoint to this group, add a fifth RmiProxy entry with a matching
	 * newrights.sysUnitExtService.url.5 key defined in configuration.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = SysUnitExtServiceWrapper.class, serviceUrl = "${newrights.sysUnitExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = SysUnitExtServiceWrapper.class, serviceUrl = "${newrights.sysUnitExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = SysUnitExtServiceWrapper.class, serviceUrl = "${newrights.sysUnitExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = SysUnitExtServiceWrapper.class, serviceUrl = "${newrights.sysUnitExtService.url.4}", transactionSupport = false) 
		}
	)
	private SysUnitExtServiceWrapper sysUnitExtService;
	
	/**
	 * Unlike most fields, this name ends in Wrapper, and its key prefix newrights.menuService
	 * drops the Ext segment the other prefixes carry.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = MenuServiceWrapper.class, serviceUrl = "${newrights.menuService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = MenuServiceWrapper.class, serviceUrl = "${newrights.menuService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = MenuServiceWrapper.class, serviceUrl = "${newrights.menuService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = MenuServiceWrapper.class, serviceUrl = "${newrights.menuService.url.4}", transactionSupport = false) 
	})
	private MenuServiceWrapper menuServiceWrapper;
	
	/**
	 * Declared independently of acctExtService, so changing the URLs of one group does not touch
	 * the other proxy.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = NewAcctExtServiceWrapper.class, serviceUrl = "${newrights.newAcctExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewAcctExtServiceWrapper.class, serviceUrl = "${newrights.newAcctExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewAcctExtServiceWrapper.class, serviceUrl = "${newrights.newAcctExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewAcctExtServiceWrapper.class, serviceUrl = "${newrights.newAcctExtService.url.4}", transactionSupport = false) 
	})
	private NewAcctExtServiceWrapper newAcctExtServiceWrapper;
	
	/**
	 * Keys use the prefix newrights.newPositionExtService; the local variant below has its own
	 * prefix and must not reuse these.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = NewPositionExtServiceWrapper.class, serviceUrl = "${newrights.newPositionExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewPositionExtServiceWrapper.class, serviceUrl = "${newrights.newPositionExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewPositionExtServiceWrapper.class, serviceUrl = "${newrights.newPositionExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewPositionExtServiceWrapper.class, serviceUrl = "${newrights.newPositionExtService.url.4}", transactionSupport = false) 
	})
	private NewPositionExtServiceWrapper newPositionExtServiceWrapper;
	
	/**
	 * The local position service has its own URL keys, separate from newPositionExtService,
	 * although its interface repeats a subset of that service's methods.
	 */
	@RmiProxyLB({
		// Keep LocalNewPositionExtServiceWrapper as the interface in all four entries; putting
		// NewPositionExtServiceWrapper here would describe a proxy of a type other than the field.
		@RmiProxy(serviceInterface = LocalNewPositionExtServiceWrapper.class, serviceUrl = "${newrights.localNewPositionExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = LocalNewPositionExtServiceWrapper.class, serviceUrl = "${newrights.localNewPositionExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = LocalNewPositionExtServiceWrapper.class, serviceUrl = "${newrights.localNewPositionExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = LocalNewPositionExtServiceWrapper.class, serviceUrl = "${newrights.localNewPositionExtService.url.4}", transactionSupport = false) 
	})
	private LocalNewPositionExtServiceWrapper localNewPositionExtServiceWrapper;
	
	
	/**
	 * The field is named newRoleExtService without the Wrapper suffix, yet it is exposed through
	 * getNewRoleExtServiceWrapper, so renaming it means updating that getter too.
	 */
	@RmiProxyLB({
		@RmiProxy(serviceInterface = NewRoleExtServiceWrapper.class, serviceUrl = "${newrights.newRoleExtService.url.1}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewRoleExtServiceWrapper.class, serviceUrl = "${newrights.newRoleExtService.url.2}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewRoleExtServiceWrapper.class, serviceUrl = "${newrights.newRoleExtService.url.3}", transactionSupport = false),
		@RmiProxy(serviceInterface = NewRoleExtServiceWrapper.class, serviceUrl = "${newrights.newRoleExtService.url.4}", transactionSupport = false) 
	})
	private NewRoleExtServiceWrapper newRoleExtService;



	/**
	 * Getters hand out the shared proxy rather than a new one, so all callers use the same
	 * load-balanced endpoint set. Each call on it may throw RemoteServiceException.
	 */
	public AcctExtServiceWrapper getAcctExtServiceWrapper() {
		// Returns the injected field with no null check, so on a factory whose annotations were
		// never processed this and every other getter yields null.
		return this.acctExtService;
	}


	public AuthExtServiceWrapper getAuthExtServiceWrapper() {
		return this.authExtService;
	}

	public PositionExtServiceWrapper getPositionExtServiceWrapper() {
		return this.positionExtService;
	}

	/**
	 * Exposes the roleExtService field under the Wrapper-suffixed getter name that the interface
	 * declares.
	 */
	public RoleExtServiceWrapper getRoleExtServiceWrapper() {
		return this.roleExtService;
	}
      
     
	
	public SysUnitExtServiceWrapper getSysUnitExtServiceWrapper() {
		return this.sysUnitExtService;
	}

	public MenuServiceWrapper getMenuServiceWrapper() {
		return this.menuServiceWrapper;
	}

	public NewAcctExtServiceWrapper getNewAcctExtServiceWrapper() {
		return this.newAcctExtServiceWrapper;
	}

	public NewPositionExtServiceWrapper getNewPositionExtServiceWrapper() {
		return this.newPositionExtServiceWrapper;
	}
	
	/**
	 * Returns the separately declared local position proxy, not the one handed out by
	 * getNewPositionExtServiceWrapper, even though the two interfaces overlap.
	 */
	public LocalNewPositionExtServiceWrapper getLocalNewPositionExtServiceWrapper() {
		return this.localNewPositionExtServiceWrapper;
	}

	/**
	 * Reads the newRoleExtService field, whose name differs from this getter's by the missing
	 * Wrapper suffix.
	 */
	public NewRoleExtServiceWrapper getNewRoleExtServiceWrapper() {
		return this.newRoleExtService;
	}
}
