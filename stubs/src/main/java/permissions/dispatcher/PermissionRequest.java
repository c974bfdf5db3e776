// Stand-in for PermissionsDispatcher 2.x (permissions.dispatcher), not served by a registry here.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
}
