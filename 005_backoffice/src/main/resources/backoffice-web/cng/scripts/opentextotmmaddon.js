/*
 * galretor's functions on back-office pages: single sign-on to the asset server, and the asset assignment
 * dialog's data that the browser keeps between two openings of the dialog.
 */

/* Logs the browser in to the asset server: the signed login URL is loaded in a hidden frame. */
function openTextTordaRex_performSso(loginUrl, onLoggedIn) {
	var frame = document.createElement('iframe');
	frame.style.display = 'none';
	frame.onload = function () {
		if (onLoggedIn) {
			onLoggedIn();
		}
		setTimeout(function () { frame.parentNode.removeChild(frame); }, 0);
	};
	frame.src = loginUrl;
	document.body.appendChild(frame);
}

/* Logs the browser in to the asset server, then opens the URL in a new window. */
function openTextTordaRex_performSsoAndOpenUrl(loginUrl, url) {
	var target = window.open('', '_blank');
	openTextTordaRex_performSso(loginUrl, function () {
		target.location.href = url;
	});
}

/* Keeps the dialog's data under its name. */
function openTextTordaRex_setAssetAssignmentDialogData(name, data) {
	window.localStorage.setItem(name, data);
}

/* Sends the data kept under the name to the component of that id, as the data of the event. */
function openTextTordaRex_sendAssetAssignmentDialogData(name, componentId, eventName) {
	var widget = zk.Widget.$('$' + componentId);
	zAu.send(new zk.Event(widget, eventName, window.localStorage.getItem(name)));
}

/* Forgets the dialog's data of that name. */
function openTextTordaRex_clearAssetAssignmentDialogData(name) {
	window.localStorage.removeItem(name);
}
